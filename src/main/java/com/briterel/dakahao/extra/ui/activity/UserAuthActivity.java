/*
 * Collects a user's real-name verification data (name, sex, birth date, ID number and three
 * photos) and hands it to UserAuthActivityPresenter. Taps handled in onClick open a floating text
 * editor, an action sheet, a date picker or an image selector. Each of those callbacks writes both
 * a TextView or ImageView and a matching field. Submitting checks those fields in a fixed order,
 * shows a progress dialog and calls presenter.userAuth, whose reply comes back through auth.
 * initViews must build the date picker before any tap, since the date row and onBackPressed both
 * use pvTime.
 */
package com.briterel.dakahao.extra.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.kevin.floatingeditor.EditorCallback;
import cn.kevin.floatingeditor.FloatEditorActivity;
import cn.kevin.floatingeditor.InputCheckRule;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.baoyz.actionsheet.ActionSheet;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.google.gson.JsonObject;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.ToolbarBaseActivity;
import com.briterel.dakahao.extra.presenter.UserAuthActivityPresenter;
import com.briterel.dakahao.extra.ui.view.UserAuthActivityView;
import com.briterel.dakahao.utils.StringUtils;
import com.briterel.dakahao.utils.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * @desc 用户实名认证界面
 */
public class UserAuthActivity  extends ToolbarBaseActivity<BaseView, UserAuthActivityPresenter>
        implements  UserAuthActivityView, View.OnClickListener, ActionSheet.ActionSheetListener {

    /**
     * Tag for the log lines that print the selected image paths in onActivityResult.
     */
    private String TAG = UserAuthActivity.class.getSimpleName();

    /**
     * Filled by UserAuthActivity_ViewBinding from the layout; each row RelativeLayout opens an
     * input, and the TextView beside it shows the value entered.
     */
    @BindView(R.id.user_name_rl)
    RelativeLayout mUserNameRL; //姓名
    @BindView(R.id.user_name_tv)
    TextView mUserNameTV;
    @BindView(R.id.user_sex_rl)
    RelativeLayout mSexRL; //性别
    @BindView(R.id.user_sex_tv)
    TextView mSexTV;
    @BindView(R.id.user_age_rl)
    RelativeLayout mAgeRL; //出生日期
    @BindView(R.id.user_age_tv)
    TextView mAgeTV;
    @BindView(R.id.user_idnum_rl)
    RelativeLayout mIDNumRL; //身份证号
    @BindView(R.id.user_idnum_tv)
    TextView mIDNumTV;

    /**
     * Three buttons open the image selector for the three photos and one submits; the ImageViews
     * below preview the chosen photos.
     */
    @BindView(R.id.bt_photo)
    Button bt_photo;
    @BindView(R.id.bt_idnum_front)
    Button bt_idnum_front;
    @BindView(R.id.bt_idnum_back)
    Button bt_idnum_back;
    @BindView(R.id.bt_submit)
    Button bt_submit;

    @BindView(R.id.iv_photo)
    ImageView iv_photo;
    @BindView(R.id.iv_idnum_front)
    ImageView iv_idnum_front;
    @BindView(R.id.iv_idnum_back)
    ImageView iv_idnum_back;

    //性别选择框的标签
    private final String ACTION_SHEET_SELECT_SEX = "ACTION_SHEET_SELECT_SEX";

    //出生日期选择器
    private TimePickerView pvTime;

    /**
     * Request codes for the image selector.
     */
    private final int ACTION_SHEET_SELECT_PHOTO=3;
    /**
     * Request codes passed to ImageSelector.start and matched again in onActivityResult; each
     * result branch compares against one code, so the three values must stay distinct.
     */
    private final int ACTION_SHEET_SELECT_ID_FRONT=0;
    private final int ACTION_SHEET_SELECT_ID_BACK=1;
    /**
     * Photo files for upload: idupload comes from the ACTION_SHEET_SELECT_PHOTO result, iduploadz
     * from the ID front result and iduploadf from the ID back result; each is null until a photo
     * is picked.
     */
    private File idupload,iduploadz,iduploadf;
    /**
     * Values the user typed or chose, sent on submit; sex holds "1" or "2", and birhth holds a
     * yyyy-MM-dd string.
     */
    private String sex,birhth,name,caridid;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_userauth;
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
    protected void goBack() {
        onBackPressed();
    }

    @Override
    protected String getSubTitleName() {
        return "个人实名";
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.textblue);
    }

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initDatas() {

    }

    @Override
    public void initViews() {
        // Builds pvTime before the listeners are set, so the date row's click and onBackPressed
        // find a picker.
        initTimePicker();

        mUserNameRL.setOnClickListener(this);
        mSexRL.setOnClickListener(this);
        mAgeRL.setOnClickListener(this);
        mIDNumRL.setOnClickListener(this);

        bt_photo.setOnClickListener(this);
        bt_idnum_front.setOnClickListener(this);
        bt_idnum_back.setOnClickListener(this);
        bt_submit.setOnClickListener(this);
    }

    @Override
    public void showError() {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    public BasePresenter initPresenter() {
        return new UserAuthActivityPresenter(this, this,this);
    }

    /**
     * Preselected-path lists for the back, front and hand-held photo selectors, in that order;
     * each is cleared before opening, so the selector starts with nothing marked.
     */
    private ArrayList<String> pres1 = new ArrayList<>();
    private ArrayList<String> pres2 = new ArrayList<>();
    private ArrayList<String> pres3 = new ArrayList<>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_idnum_back:
                pres1.clear();
                // Single-pick selector with camera allowed; its result returns to onActivityResult
                // under ACTION_SHEET_SELECT_ID_BACK.
                ImageSelector.builder()
                        .useCamera(true) // 设置是否使用拍照
                        .setSingle(true)  //设置是单选还是多选
                        .setViewImage(true)//是否点击放大图片查看,，默认为true
                        .setSelected(pres1) //把已经选择过的数据传入已选，这样在已选中就会出现选中效果。
                        .setMaxSelectCount(1) // 图片的最大选择数量，小于等于0时，不限数量。
                        .start(this, ACTION_SHEET_SELECT_ID_BACK); // 打开相册
                break;
            case R.id.bt_idnum_front:
                pres2.clear();
                ImageSelector.builder()
                        .useCamera(true) // 设置是否使用拍照
                        .setSingle(true)  //设置是单选还是多选
                        .setViewImage(true)//是否点击放大图片查看,，默认为true
                        .setSelected(pres2) //把已经选择过的数据传入已选，这样在已选中就会出现选中效果。
                        .setMaxSelectCount(1) // 图片的最大选择数量，小于等于0时，不限数量。
                        .start(this, ACTION_SHEET_SELECT_ID_FRONT); // 打开相册
                break;
            case R.id.bt_photo:
                pres3.clear();
                ImageSelector.builder()
                        .useCamera(true) // 设置是否使用拍照
                        .setSingle(true)  //设置是单选还是多选
                        .setViewImage(true)//是否点击放大图片查看,，默认为true
                        .setSelected(pres3) //把已经选择过的数据传入已选，这样在已选中就会出现选中效果。
                        .setMaxSelectCount(1) // 图片的最大选择数量，小于等于0时，不限数量。
                        .start(this, ACTION_SHEET_SELECT_PHOTO); // 打开相册
                break;
            // Checks run in this order and stop at the first miss with a toast: name, sex, birth
            // date, ID number, then the hand-held, front and back photo files, which must be set
            // and also exist on disk. For example, with name and sex filled but no birth date,
            // only the birth-date toast shows and nothing is sent.
            case R.id.bt_submit:
                /**
                 * 用户名称不为空
                 */
                if(StringUtils.isEmpty(name)){
                    ToastUtils.getInstance().showToast(this,"真实姓名不能为空");
                    return;
                }
                if(StringUtils.isEmpty(sex)){
                    ToastUtils.getInstance().showToast(this,"请选择您的性别");
                    return;
                }
                if(StringUtils.isEmpty(birhth)){
                    ToastUtils.getInstance().showToast(this,"出生日期不能为空");
                    return;
                }
                if(StringUtils.isEmpty(caridid)){
                    ToastUtils.getInstance().showToast(this,"身份证号码不能为空");
                    return;
                }

                if(idupload==null ||  !idupload.exists() ){
                    ToastUtils.getInstance().showToast(this,"请上传您手持证件的照片");
                    return;
                }
                if(iduploadz==null || !iduploadz.exists()){
                    ToastUtils.getInstance().showToast(this,"请上传您身份证的正面照片");
                    return;
                }
                if(iduploadf==null ||  !iduploadf.exists()){
                    ToastUtils.getInstance().showToast(this,"请上传您身份证的背面照片");
                    return;
                }
                // The progress dialog opened here is closed by dimissDialog in auth when the reply
                // is not a success.
                showDialog();
                presenter.userAuth(birhth,name,caridid,sex,idupload,iduploadz,iduploadf);
                break;
            case R.id.user_age_rl:
                // pvTime is null only when initViews has not run yet.
                if (pvTime != null) {
                    pvTime.show(v);
                }
                break;
            case R.id.user_idnum_rl:
                // The check rule's pattern accepts 15 characters (14 digits, then a digit, x or X)
                // or 18 characters (17 digits, then a digit, x or X); submitted text arrives in
                // editorCallback2.
                FloatEditorActivity.openDefaultEditor(this, editorCallback2, new InputCheckRule(18,15,"(\\d{14}[0-9xX])|(\\d{17}[0-9xX])",R.string.id_formatter_error),"请输入身份证号码");
                break;
            case R.id.user_name_rl:
                // Name editor limited by InputCheckRule(20,1); submitted text arrives in
                // editorCallback1.
                FloatEditorActivity.openDefaultEditor(this, editorCallback1, new InputCheckRule(20,1),"请输入真实姓名");
                break;
            case R.id.user_sex_rl:
                // The sheet takes its look from the activity theme, so MyActionSheet is applied
                // before the builder creates it; the chosen index returns through
                // onOtherButtonClick under the ACTION_SHEET_SELECT_SEX tag.
                setTheme(R.style.MyActionSheet);
                ActionSheet.createBuilder(this, getSupportFragmentManager()).setTag(ACTION_SHEET_SELECT_SEX).setCancelButtonTitle(
                        "取消").setOtherButtonTitles("男", "女")
                        .setCancelableOnTouchOutside(true).setListener(this)
                        .show();
                break;
        }
    }

    //创建回调监听，获取输入框提交的文字内容
    EditorCallback editorCallback1 = new EditorCallback() {
        @Override
        public void onAttached(final ViewGroup v) {

        }

        @Override
        public void onSubmit(String text) {
            // Stores the submitted name both in the row's TextView and in name, which the submit
            // check reads.
            mUserNameTV.setText(text);
            name=text;
        }

        @Override
        public void onCancel() {

        }
    };

    EditorCallback editorCallback2 = new EditorCallback() {
        @Override
        public void onAttached(final ViewGroup v) {

        }

        @Override
        public void onSubmit(String text) {
            // Stores the ID number that passed the editor's check rule in the row's TextView and
            // in caridid.
            mIDNumTV.setText(text);
            caridid=text;
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * Handles the presenter's reply. A code of 0 shows a success dialog whose confirm button
     * closes it and finishes the activity. Any other code, or a null reply, closes the progress
     * dialog, and a non-null reply also shows its error string as a toast.
     */
    @Override
    public void auth(JsonObject jsonObject) {
        if(jsonObject!=null && jsonObject.get("code").getAsInt()==0){
            new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText("提交成功")
                    .setContentText("请等待审核")
                    .setConfirmText("确定")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sd) {
                            sd.dismissWithAnimation();
                            UserAuthActivity.this.finish();
                        }
                    })
                    .show();
        }else{
            dimissDialog();
            if (jsonObject != null) {
                ToastUtils.getInstance().showToast(this,jsonObject.get("error").getAsString());
            }
        }
    }

    //时间格式化
    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // Formats with the pattern yyyy-MM-dd in the default locale, so a pick of the fifth of
        // March gives a string ending in -03-05.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 时间选择器
     */
    private void initTimePicker() {//Dialog 模式下，在底部弹出
        //确定日期
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        // minDate and maxDate bound the range that can be selected below, and selectedDate starts
        // the wheels on today.
        Calendar minDate = Calendar.getInstance();
        Calendar maxDate = Calendar.getInstance();
        //设置时间周期
        minDate.set(1949, 0, 1);
        maxDate.set(2020, 11, 31);
        // Dialog-mode picker with year, month and day wheels only; a confirmed pick writes the
        // formatted date into both mAgeTV and birhth.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String t = getTime(date);
                mAgeTV.setText(t);
                birhth=t;
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("完成")//确认按钮文字
                .setContentTextSize(18)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(minDate, maxDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)//是否显示为对话框样式
                .build();

        // When the picker has a dialog, its content container is stretched to full width at the
        // bottom, Back may cancel it, and the window slides in from the bottom.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            pvTime.setKeyBackCancelable(true);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // Only the sex sheet uses this listener; index 0 is the first other button (男) and maps to
        // "1", and any other index maps to "2".
        switch (actionSheet.getTag()) {
            case ACTION_SHEET_SELECT_SEX:
                if (index == 0) {
                    mSexTV.setText("男");
                    sex="1";
                } else {
                    mSexTV.setText("女");
                    sex="2";
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open date picker dialog and stays on the screen; only when the
        // picker is hidden does it leave.
        if (pvTime.getDialog().isShowing()) {
            pvTime.getDialog().dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Each branch reads the selector's select_result list, previews its first path with Glide
        // and keeps that path as a File for upload; the request code decides which ImageView and
        // which field are set.
        if(requestCode == ACTION_SHEET_SELECT_PHOTO && data!=null) {
            ArrayList<String> img = data.getStringArrayListExtra("select_result");
            Log.i(TAG, JSONObject.toJSONString(img));
            Glide.with(context).load(img.get(0)).into(iv_photo);
            idupload=new File(img.get(0));
        }
        if(requestCode == ACTION_SHEET_SELECT_ID_FRONT && data!=null){
            ArrayList<String> img = data.getStringArrayListExtra("select_result");
            Log.i(TAG, JSONObject.toJSONString(img));
            Glide.with(context).load(img.get(0)).into(iv_idnum_front);
            iduploadz=new File(img.get(0));
        }
        if(requestCode == ACTION_SHEET_SELECT_ID_BACK && data!=null){
            ArrayList<String> img = data.getStringArrayListExtra("select_result");
            Log.i(TAG, JSONObject.toJSONString(img));
            Glide.with(context).load(img.get(0)).into(iv_idnum_back);
            iduploadf=new File(img.get(0));
        }
        // The base class still receives every result after these branches run.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
