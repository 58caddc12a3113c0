/*
 * Shows and edits the signed-in user's profile: avatar, nickname, signature, region and real-name
 * verification status. At start, values stored in SharedPreferencesUtil fill the screen, and a
 * background thread parses the bundled city.txt JSON into lists for the two WheelView columns of a
 * region popup. Nickname and signature share one text panel, and the field type records which one
 * is being edited. Confirming that panel, or confirming a region, calls presenter.alertUserInfo,
 * and the presenter's showToast callback writes the new value to the screen and preferences and,
 * for name or signature, posts an EventBus event. Avatar changes come from the camera or gallery
 * through onActivityResult; savepic compresses and saves the picture, and presenter.alterIcon
 * uploads it.
 */
package com.briterel.dakahao.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.ToolbarBaseActivity;
import com.briterel.dakahao.bean.CityBean;
import com.briterel.dakahao.event.UIconChangeEvent;
import com.briterel.dakahao.event.UNameChangeEvent;
import com.briterel.dakahao.event.USignChangeEvent;
import com.briterel.dakahao.extra.provider.FileProvider7;
import com.briterel.dakahao.extra.ui.activity.UserAuthActivity;
import com.briterel.dakahao.ui.presenter.UserInfoPresenter;
import com.briterel.dakahao.ui.view.UserInfoView;
import com.briterel.dakahao.utils.BitmapUtils;
import com.briterel.dakahao.utils.PermissionUtils;
import com.briterel.dakahao.utils.SharedPreferencesUtil;
import com.briterel.dakahao.utils.StringUtils;
import com.briterel.dakahao.utils.ToastUtils;
import com.briterel.dakahao.utils.UtilImags;
import com.briterel.dakahao.views.WheelView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the view the UserInfoPresenter reports back to and as the click listener for every row
 * and popup button. onClick dispatches on the view id.
 */
public class UserInfoActivity  extends ToolbarBaseActivity<BaseView, UserInfoPresenter> implements UserInfoView,View.OnClickListener {

    private String TAG = UserInfoActivity.class.getSimpleName();
    private InputMethodManager imm;
    /**
     * Shared edit box for both nickname and signature. Its text is read again in showToast after
     * the presenter answers, so it is cleared only there or on cancel.
     */
    private EditText mEd;
    /**
     * Shows how many characters are left, counted down from count.
     */
    private TextView mCountTv;
    /**
     * Character limit for the shared edit box: 20 in nickname mode and 50 in signature mode. It is
     * reset to 1 whenever the box is closed.
     */
    private int count = 1;
    /**
     * Also picks the branch in showToast. Any value other than 1 or 2, including the starting -1,
     * falls to the region branch.
     */
    private int type = -1;//1username,2:signname,3:arear
    /**
     * Full-screen popup offering camera, gallery or cancel for the avatar.
     */
    private PopupWindow mPop;
    /**
     * Full-screen popup that holds the two region wheels.
     */
    private PopupWindow mCityPop;
    /**
     * Overlay and bottom panel of the edit box, always shown and hidden together. onBackPressed
     * checks the bottom panel's visibility to decide what back does.
     */
    private RelativeLayout mTopRl;
    private RelativeLayout mBottomRl;
    private Uri imageUri;
    /**
     * File the camera writes its shot into; onActivityResult reads it back for request code 1.
     */
    private File camerefile;
    /**
     * Parsed city.txt. It is written on the loader thread and read by the first wheel's listener.
     */
    private CityBean bean;
    /**
     * mCityList1 and cityIds hold names and codes of the top-level entries at matching indexes.
     * mCityList2 and earaids do the same for the areas of the chosen entry, so one wheel index
     * picks both a name and a code.
     */
    private List<String> mCityList1;
    private List<String> mCityList2;
    private List<String> cityIds;
    private List<String> earaids;
    /**
     * Region picked in the popup, kept until showToast stores it. addr starts empty, so showToast
     * skips saving a region when none has been picked.
     */
    private String addrid;
    private String addr = "";
    /**
     * Kept as a field so reAuth can close it when the presenter answers.
     */
    private SweetAlertDialog sweetAlertDialog;
    @BindView(R.id.userinfo_auth_rl)
    RelativeLayout mAuthRl;
    @BindView(R.id.userinfo_auth_tv)
    TextView mAuthTv;
    @BindView(R.id.userinfo_icon_iv)
    ImageView mIconIv;
    @BindView(R.id.userinfo_icon_rl)
    RelativeLayout mIconRl;
    @BindView(R.id.userinfo_name_rl)
    RelativeLayout mNameRl;
    @BindView(R.id.userinfo_name_tv)
    TextView mNameTv;
    @BindView(R.id.userinfo_sign_rl)
    RelativeLayout mSignRl;
    @BindView(R.id.userinfo_sign_tv)
    TextView mSignTv;
    @BindView(R.id.userinfo_eare_rl)
    RelativeLayout mEareRl;
    @BindView(R.id.userinfo_eare_tv)
    TextView mEaretv;

    private WheelView mCityList; // 所有城市
    private WheelView mEareList; // 每个城市的详细区域

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_userinfo;
    }

    @Override
    protected int getToolbarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    protected int getSubTitleColor() {
        return Color.WHITE;
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    protected String getSubTitleName() {
        return "编辑资料";
    }

    @Override
    protected void goBack() {
        onBackPressed();
    }

    @Override
    public void initDatas() {
        earaids=new ArrayList<>();
        cityIds=new ArrayList<>();
        final Thread thread=new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    // Reads the whole asset into memory in chunks of up to 1 MiB, then hands the
                    // text to Gson in one piece.
                    InputStream inStream=getResources().getAssets().open("city.txt");
                    byte[] buffer = new byte[1024 * 1024];
                    ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                    int length;
                    while ((length = inStream.read(buffer)) != -1) {
                        outStream.write(buffer, 0, length);
                    }
                    inStream.close();
                    outStream.close();
                    Gson gson=new Gson();
                    bean=gson.fromJson(outStream.toString(),CityBean.class);
                    mCityList1=new ArrayList<>();
                    mCityList2=new ArrayList<>();
                    // Every top-level entry fills the first wheel, with its code at the same index
                    // in cityIds.
                    for (int i=0;i<bean.getData().size();i++){
                        mCityList1.add(bean.getData().get(i).getName());
                        cityIds.add(bean.getData().get(i).getCode());
                    }
                    // The second wheel starts with the areas under the first sub-entry of the
                    // first top-level entry. This matches the first wheel's starting selection of
                    // 0.
                    for (int i=0;i<bean.getData().get(0).getSub().get(0).getSub().size();i++){
                        mCityList2.add(bean.getData().get(0).getSub().get(0).getSub().get(i).getName());
                        earaids.add(bean.getData().get(0).getSub().get(0).getSub().get(i).getCode());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    @Override
    public void initViews() {
        View v=View.inflate(this,R.layout.pop_choose_iv,null);
        RelativeLayout top=v.findViewById(R.id.selectpictur_top_rl);
        // Tapping the dim area outside the buttons closes the avatar popup.
        top.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View view) {
                mPop.dismiss();
            }
        });
        Button camerebtn=v.findViewById(R.id.selectpictur_camera_btn);
        Button pickbtn=v.findViewById(R.id.selectpictur_pick_btn);
        Button cacelbtn=v.findViewById(R.id.selectpictur_cacel_btn);

        camerebtn.setOnClickListener(this);
        pickbtn.setOnClickListener(this);
        cacelbtn.setOnClickListener(this);
        mPop=new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        imm= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mNameRl.setOnClickListener(this);
        mSignRl.setOnClickListener(this);
        mEareRl.setOnClickListener(this);
        mIconRl.setOnClickListener(this);
        // Values saved by showToast and showAlterIconSuccess during earlier edits fill the rows
        // here.
        mNameTv.setText(SharedPreferencesUtil.getInstance().getString("username"));
        mSignTv.setText(SharedPreferencesUtil.getInstance().getString("usersign"));
        Glide.with(this).load(SharedPreferencesUtil.getInstance().getString("usericon")).into(mIconIv);
        if(SharedPreferencesUtil.getInstance().getString("usereare")!=null) {
            mEaretv.setText(SharedPreferencesUtil.getInstance().getString("usereare"));
        }


        // The edit panel is part of the activity layout, not a popup, and is toggled only through
        // visibility.
        mTopRl=findViewById(R.id.pop_userinfo_top_rl);
        mTopRl.setOnClickListener(this);
        mBottomRl=findViewById(R.id.pop_userinfo_bottom_rl);
        mEd=findViewById(R.id.pop_userinfo_ed);
        mCountTv=findViewById(R.id.pop_userinfo_count_tv);
        TextView ok=findViewById(R.id.pop_userinfo_ok_tv);
        ok.setOnClickListener(this);
        // Caps the edit box at count characters and keeps the remaining-count label up to date.
        mEd.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                temp = charSequence;//实时记录输入的字
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text skips the update, so clearing the box leaves the last count on the
                // label.
                if(!mEd.getText().toString().equals("")){
                    editStart = mEd.getSelectionStart();
                    editEnd = mEd.getSelectionEnd();
                    // The label shows count minus the length of the text as it was before this
                    // edit. For example, with count 20 and "abc" before a fourth character is
                    // typed, it shows 17.
                    mCountTv.setText(String.valueOf(count-String.valueOf(temp).length()));
                    // Once the text holds more than count characters, the character just typed
                    // before the cursor is removed. The cursor is then put back at its old start.
                    if (editable.length()>count) {
                        editable.delete(editStart - 1, editEnd);
                        int tempSelection = editStart;
                        mEd.setText(editable);
                        mEd.setSelection(tempSelection);
                    }
                }
            }
        });

        View cityview=View.inflate(this,R.layout.pop_city_choose,null);
        RelativeLayout cityTop=cityview.findViewById(R.id.city_choose_top_ll);
        cityTop.setOnClickListener(this);
        TextView cityok=cityview.findViewById(R.id.city_choose_ok);
        TextView citycacel=cityview.findViewById(R.id.city_choose_cacel);
        mCityList=cityview.findViewById(R.id.city_list);
        mEareList=cityview.findViewById(R.id.eare_list);
        cityok.setOnClickListener(this);
        citycacel.setOnClickListener(this);
        // When the first wheel settles on an entry, the area names and codes for the second wheel
        // are rebuilt for that entry.
        mCityList.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                if(mCityList1 != null && mCityList2 != null && bean !=null) {
                    mCityList2.clear();
                    earaids.clear();
                    List<CityBean.DataBean> indexs=bean.getData();
                    // The index is reduced by 2, the same value passed to setOffset before the
                    // popup opens, so selectedIndex 2 reads entry 0. An entry with exactly one
                    // sub-entry lists the areas one level deeper, under that single sub-entry; any
                    // other entry lists its sub-entries directly.
                    if(indexs.get(selectedIndex-2).getSub().size()==1){
                        for (int i=0;i<bean.getData().get(selectedIndex-2).getSub().get(0).getSub().size();i++){
                            mCityList2.add(bean.getData().get(selectedIndex-2).getSub().get(0).getSub().get(i).getName());
                            earaids.add(bean.getData().get(selectedIndex-2).getSub().get(0).getSub().get(i).getCode());
                        }
                    }else {
                        for (int i=0;i<bean.getData().get(selectedIndex-2).getSub().size();i++){
                            mCityList2.add(bean.getData().get(selectedIndex-2).getSub().get(i).getName());
                            earaids.add(bean.getData().get(selectedIndex-2).getSub().get(i).getCode());
                        }
                    }
                    // The second wheel gets the new lists and is set back to index 0.
                    mEareList.setItems(mCityList2);
                    mEareList.setSeletion(0);
                }
            }
        });

        mCityPop=new PopupWindow(cityview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }



    @Override
    public BasePresenter<BaseView> initPresenter() {
        return new UserInfoPresenter(this,this,this);
    }

    @Override
    protected void onStart() {
        // Verification status is fetched each time the screen becomes visible, so returning from
        // UserAuthActivity shows the new state.
        presenter.checkAuth();
        super.onStart();
    }

    @Override
    public void showError() {
        // Also closes the progress dialog that showDialog opened before the request.
        showErrors();
        dimissDialog();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.userinfo_icon_rl:
                // Anchored on the name row and centred. The popup fills the whole screen.
                mPop.showAtLocation(mNameRl, Gravity.CENTER,0,0);
                break;
            case R.id.userinfo_name_rl:
                // Opens the edit panel in nickname mode with a 20-character limit. toggleSoftInput
                // brings up the keyboard on the focused box.
                type=1;
                mBottomRl.setVisibility(View.VISIBLE);
                mTopRl.setVisibility(View.VISIBLE);
                mEd.setFocusable(true);
                mEd.setFocusableInTouchMode(true);
                mEd.requestFocus();
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                mEd.setHint("请输入用户昵称");
                mCountTv.setText("20");
                count=20;
                break;
            case R.id.userinfo_sign_rl:
                // Same panel in signature mode with a 50-character limit.
                type=2;
                mBottomRl.setVisibility(View.VISIBLE);
                mTopRl.setVisibility(View.VISIBLE);
                mEd.setFocusable(true);
                mEd.setFocusableInTouchMode(true);
                mEd.requestFocus();
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                mEd.setHint("请输入个性签名");
                mCountTv.setText("50");
                count=50;
                break;
            case R.id.userinfo_eare_rl:
                mBottomRl.setVisibility(View.GONE);
                mTopRl.setVisibility(View.GONE);
                imm.hideSoftInputFromWindow(mEd.getWindowToken(), 0);
                // The region popup opens only after the loader thread has built both lists.
                if(mCityList1 != null && mCityList2 != null) {
                    mCityPop.showAtLocation(mNameRl, Gravity.CENTER,0,0);
                    // Offset 2 on both wheels is the value the first wheel's listener subtracts
                    // from its index.
                    mCityList.setOffset(2);
                    mEareList.setOffset(2);
                    mCityList.setItems(mCityList1);
                    mEareList.setItems(mCityList2);
                    mCityList.setSeletion(0);
                    mEareList.setSeletion(1);
                }
                break;
            case R.id.pop_userinfo_ok_tv:
                mBottomRl.setVisibility(View.GONE);
                mTopRl.setVisibility(View.GONE);
                imm.hideSoftInputFromWindow(mEd.getWindowToken(),0);
                // count goes back to 1 while the panel is closed. The edited field is sent with
                // the other field as currently shown, plus the region code stored under user_addr
                // (0 if none) as the third value.
                count=1;
                showDialog();
                if(type==1){
                    presenter.alertUserInfo(mEd.getText().toString(),mSignTv.getText().toString(),String.valueOf(SharedPreferencesUtil.getInstance().getInt("user_addr",0)));
                }else if(type==2){
                    presenter.alertUserInfo(mNameTv.getText().toString(),mEd.getText().toString(),String.valueOf(SharedPreferencesUtil.getInstance().getInt("user_addr",0)));
                 }
                break;
            // Tapping the overlay cancels the edit and drops the typed text.
            case R.id.pop_userinfo_top_rl:
                mBottomRl.setVisibility(View.GONE);
                mTopRl.setVisibility(View.GONE);
                imm.hideSoftInputFromWindow(mEd.getWindowToken(),0);
                count=1;
                mEd.setText("");
                break;
            case R.id.selectpictur_cacel_btn:
                mPop.dismiss();
                break;
            case R.id.selectpictur_camera_btn:
                //权限判断
                PermissionUtils.getInsance().setCallback(new PermissionUtils.RequestPermissionSuccessCallback() {
                    @Override
                    public void onSuccess() {
                        getPortraitByCamera();
                    }
                }).checkCameraPermission(this);
                mPop.dismiss();
                break;
            case R.id.selectpictur_pick_btn:
                // Request code 2 marks a gallery pick for onActivityResult.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 2);
                mPop.dismiss();

                break;
            case R.id.city_choose_top_ll:
                mCityPop.dismiss();
                break;
            case R.id.city_choose_ok:
                // type 3 sends the region as "cityCode-areaCode", built from the two wheel indexes
                // into cityIds and earaids, with name and signature sent as shown. addr and addrid
                // are kept so showToast can save them.
                type=3;
                showDialog();
                mCityPop.dismiss();
                Log.i(TAG, cityIds.get(mCityList.getSeletedIndex())+"-"+earaids.get(mEareList.getSeletedIndex()));
                presenter.alertUserInfo(mNameTv.getText().toString(),mSignTv.getText().toString(),cityIds.get(mCityList.getSeletedIndex())+"-"+earaids.get(mEareList.getSeletedIndex()));
                addr=mCityList2.get(mEareList.getSeletedIndex());
                addrid=earaids.get(mEareList.getSeletedIndex());
                break;
            case R.id.city_choose_cacel:
                mCityPop.dismiss();
                break;
            default:
                break;
        }
    }


    @Override
    public void showToast(String error) {
        dimissDialog();
        if(type==1){
            mNameTv.setText(mEd.getText().toString());
            SharedPreferencesUtil.getInstance().putString("username",mEd.getText().toString());
            mEd.setText("");
            EventBus.getDefault().post(new UNameChangeEvent());
        }
        else if(type==2){
            mSignTv.setText(mEd.getText().toString());
            SharedPreferencesUtil.getInstance().putString("usersign",mEd.getText().toString());
            mEd.setText("");
            EventBus.getDefault().post(new USignChangeEvent());

        }else{
            // user_addr stores only the area code, parsed from addrid. Later name and signature
            // updates send this value back as the third argument.
            if(!addr.equals("")) {
                mEaretv.setText(addr);
                SharedPreferencesUtil.getInstance().putInt("user_addr",Integer.parseInt(addrid));
                SharedPreferencesUtil.getInstance().putString("usereare",addr);
            }
        }
        ToastUtils.getInstance().showToast(getApplicationContext(),error);
    }

    @Override
    public void showAlterIconSuccess(String path) {
        dimissDialog();
        Glide.with(this).load(path).into(mIconIv);
        SharedPreferencesUtil.getInstance().putString("usericon", path);
        EventBus.getDefault().post(new UIconChangeEvent());

    }

    @Override
    public void startlogin() {
        startActivity(new Intent(this,LoginActivity.class));
        ToastUtils.getInstance().showToast(getApplicationContext(),"登录信息已失效，请重新登陆");
    }

    @Override
    public void checkAuth(JsonObject object) {
        if(object!=null&&object.get("code").getAsInt()==0){
            JsonObject data=object.getAsJsonObject("data");
            int meberf=data.get("meberf").getAsInt();
            int auth=data.get("auth").getAsInt();
            int info=data.get("info").getAsInt();
            JsonElement prompt1=data.get("prompt");
            String prompt="";
            // A JSON null prompt stays an empty string, so getAsString is not called on JsonNull.
            if(prompt1!=JsonNull.INSTANCE){
                prompt=prompt1.getAsString();
            }
            if(meberf==0){
                switch (auth){
                    case 0:
                        initAuth();
                        break;
                    case 1:
                        switch (info){
                            case 1:
                                initAuthSuccess();
                                break;
                            case 2:
                                initAuthing();
                                break;
                            case 3:
                                initAuthFailed(prompt);
                                break;
                        }
                        break;
                    default:
                        initAuthSuccess();
                        break;
                }
            }else{
                initAuthSuccess();
            }
        }
    }

    @Override
    public void reAuth(JsonObject object) {
        sweetAlertDialog.dismiss();
        if(object!=null&&object.get("code").getAsInt()==0){
            startActivity(new Intent(this,UserAuthActivity.class));
        }else if(object!=null){
            ToastUtils.getInstance().showToast(this,object.get("error").getAsString());
        }

    }

    /**
     * Not-yet-verified state: tapping the row opens UserAuthActivity.
     */
    private void initAuth(){
        mAuthRl.setClickable(true);
        mAuthTv.setText("去实名");
        mAuthRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(UserInfoActivity.this,UserAuthActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Passed and pending states make the row not clickable and set only the label and its colour.
     */
    private void initAuthSuccess(){
        mAuthRl.setClickable(false);
        mAuthTv.setText("审核通过");
        mAuthTv.setTextColor(getResources().getColor(R.color.black));
    }

    private void initAuthing(){
        mAuthRl.setClickable(false);
        mAuthTv.setText("审核中");
        mAuthTv.setTextColor(getResources().getColor(R.color.text92));
    }

    /**
     * Failed state: tapping the row shows the server's prompt and a confirm button. The button
     * asks the presenter to restart verification with "3", and the answer arrives in reAuth.
     */
    private void initAuthFailed(final String prompt){
        mAuthRl.setClickable(true);
        mAuthTv.setText("未通过");
        mAuthTv.setTextColor(getResources().getColor(R.color.text93));
        mAuthRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sweetAlertDialog=new SweetAlertDialog(UserInfoActivity.this,SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("实名认证未通过")
                        .setContentText(StringUtils.isEmpty(prompt)?"":prompt)
                        .setConfirmText("重新认证")
                        .setCancelText("我知道了")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                presenter.reAuth("3");
                            }
                        });
                sweetAlertDialog.show();
            }
        });
    }


    /**
     * Runs only when external storage is mounted. Any old upload.jpg at the storage root is
     * deleted and an empty one created. Its FileProvider7 URI goes in EXTRA_OUTPUT so the camera
     * writes the shot into that file, and request code 1 marks it for onActivityResult.
     */
    public void getPortraitByCamera(){
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent;
            try {
                File sdcardDir = new File(
                        Environment.getExternalStorageDirectory()
                                .getAbsolutePath());
                camerefile = new File(sdcardDir, "upload.jpg");
                try {
                    if (camerefile.exists()) {
                        camerefile.delete();
                    }
                    camerefile.createNewFile();
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                    e.printStackTrace();
                }
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra("orientation", 0);

                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider7.getUriForFile(this,camerefile));
                startActivityForResult(intent, 1);

            } catch (ActivityNotFoundException e) {
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1){
            if(resultCode==RESULT_OK){//照相
                savepic(camerefile.getAbsolutePath());
            }
        }
        else if(requestCode==2){
            if(resultCode==RESULT_OK&&data!=null){//相册
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = managedQuery(data.getData(), proj, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                savepic(cursor.getString(column_index));
            }
        }
    }

    /**
     * @方法名 savepic
     * @功能描述 压缩图片并保存成文件，同时将文件上传
     * @输入参数 path
     */
    private void savepic(String path) {
        // 转为文件，并保存
        String fileName = DateFormat.format("yyyyMMdd_hhmmss",
                Calendar.getInstance(Locale.CHINA)) + ".png";
        // The picture is decoded with 200 by 200 passed to getCompressedBitmap. It is written to a
        // time-stamped .png under UtilImags.SHOWFILEURL with 50 as the last argument, and the
        // resulting file is uploaded.
        Bitmap bitmap = BitmapUtils.getInstance().getCompressedBitmap(path,200,200);
        File file = UtilImags.getInstance().saveBitmapFile(bitmap, UtilImags.SHOWFILEURL(this) + fileName, 50);
        //上传图片
        presenter.alterIcon(file);
    }

    @Override
    public void onBackPressed() {
        if(mBottomRl.getVisibility()==View.VISIBLE){
            mTopRl.setVisibility(View.GONE);
            mBottomRl.setVisibility(View.GONE);
        }else {
            super.onBackPressed();
        }
    }
}
