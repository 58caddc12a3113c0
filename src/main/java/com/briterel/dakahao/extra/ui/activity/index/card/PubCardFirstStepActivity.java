/*
 * Drives the first step of editing a card: initDatas asks the presenter for classifications, and
 * initClassifySuccess fills two linked spinners and then, when a non-zero draft id was passed in,
 * requests that draft so initCardDefaultSuccess can restore every field. The kinds, items and
 * coverItems lists are shared between the listeners and the adapters and are always refilled in
 * place. Three image slots open a single-image picker behind a CAMERA permission check, and
 * onActivityResult stores the chosen path by request code. Save validates the form, builds a
 * BeanParas and sends it through the presenter as a draft; next runs most of the same checks and
 * hands the same bean to PubCardSecondStepActivity.
 */
package com.briterel.dakahao.extra.ui.activity.index.card;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.ToolbarBaseActivity;
import com.briterel.dakahao.event.PubCardSuccessEvent;
import com.briterel.dakahao.extra.bean.card.BeanCardDefault;
import com.briterel.dakahao.extra.bean.index.BeanParas;
import com.briterel.dakahao.extra.bean.index.ClassifyBean;
import com.briterel.dakahao.extra.presenter.index.EditCardPresenter;
import com.briterel.dakahao.extra.ui.adapter.index.CardCoverAdapter;
import com.briterel.dakahao.extra.ui.adapter.index.ClassifyAdapter;
import com.briterel.dakahao.extra.ui.view.index.EditCardView;
import com.briterel.dakahao.utils.StringUtils;
import com.briterel.dakahao.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * @function 第一步编辑名片
 */
@RuntimePermissions
public class PubCardFirstStepActivity extends ToolbarBaseActivity<BaseView, EditCardPresenter> implements EditCardView, View.OnClickListener {
    /**
     * Text inputs whose contents are copied into BeanParas on save or next, and which
     * initCardDefaultSuccess fills when a draft is restored.
     */
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_position)
    EditText et_position;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_weixin)
    EditText et_weixin;
    @BindView(R.id.et_company_name)
    EditText et_company_name;
    @BindView(R.id.et_company_addr)
    EditText et_company_addr;
    @BindView(R.id.et_individuality_brief)
    EditText et_individuality_brief;
    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.et_slogan)
    EditText et_slogan;
    @BindView(R.id.et_product_brief)
    EditText et_product_brief;
    /**
     * First-level classification; changing its selection replaces the contents of the second-level
     * spinner below.
     */
    @BindView(R.id.spinner_kind)
    NiceSpinner spinner_kind;
    @BindView(R.id.spinner_kind_item)
    NiceSpinner spinner_kind_item;
    /**
     * Each of the three image views opens the picker with its own request code, so the picked path
     * lands in the matching path field and view.
     */
    @BindView(R.id.iv_portrait)
    ImageView iv_portrait;
    @BindView(R.id.iv_weixin_code)
    ImageView iv_weixin_code;
    @BindView(R.id.iv_card_cover_selected)
    ImageView iv_card_cover_selected;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.sv_container)
    ScrollView sv_container;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * These lists are changed with clear and addAll and never reassigned, so the list references
     * passed to the adapters in initViews and initDatas stay the ones the listeners index into.
     */
    CardCoverAdapter cardCoverAdapter;
    ClassifyAdapter kindAdapter, itemAdapter;

    /**
     * Preselection passed to the picker; it is cleared on every request so only the current path
     * of the slot being edited is preselected.
     */
    private ArrayList<String> pres = new ArrayList<>();
    /**
     * The codes 0, 1 and 2 key both getPhoto and onActivityResult, which is how a picker result
     * reaches the right field and view.
     */
    private final int REQUEST_CODE_PORTRAIT = 0;
    private final int REQUEST_CODE_WX = 1;
    private final int REQUEST_CODE_IV = 2;

    List<ClassifyBean.Classify> kinds = new ArrayList<>();
    List<ClassifyBean.Classify> items = new ArrayList<>();
    private List<ClassifyBean.Template> coverItems = new ArrayList<>();
    /**
     * Null until a cover is tapped or the first template arrives; save and next both stop with a
     * toast while it is null.
     */
    Integer template_id;

    /**
     * Local paths returned by the picker, null until an image is picked; restoring a draft only
     * displays the stored images and leaves these fields as they are.
     */
    private String str_portrait;
    private String str_weixin_code;
    private String str_img;
    /**
     * Boxed so that null can mean "no category"; save and next refuse to continue while either one
     * is null.
     */
    private Integer stair_classify;
    private Integer second_classify;
    /**
     * 0 means a new card; any other value is a draft id that triggers restoration and is copied
     * into the saved bean.
     */
    private int id = 0;
    /**
     * Stays -1 when the intent carries no "position" extra.
     */
    private int position = -1;
    private BeanCardDefault result;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_pub_card;
    }

    @Override
    protected int getToolbarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    protected String getSubTitleName() {
        return "编辑名片";
    }

    @Override
    protected int getSubTitleColor() {
        return Color.WHITE;
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    public void initViews() {
        sv_container.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);//ScrollView 先于子 View 获取焦点
        sv_container.setFocusable(true);
        sv_container.setFocusableInTouchMode(true);
        // Touching blank space makes the ScrollView take focus away from the edit texts; returning
        // false lets the touch still scroll normally.
        sv_container.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });


        // Covers are shown in a horizontal row backed by coverItems.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        cardCoverAdapter = new CardCoverAdapter(context, coverItems);
        recyclerView.setAdapter(cardCoverAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Set from the last onScrolled call: true only when that step moved right (dx > 0),
            // read once scrolling comes to rest.
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 当不滑动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个完全显示的ItemPosition
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = manager.getItemCount();
                    // 判断是否滚动到底部，并且是向右滚动
                    if (lastVisibleItem == (totalItemCount - 1) && isSlidingToLast) {
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dx > 0) {
                    //大于0表示正在向右滚动
                    isSlidingToLast = true;
                } else {
                    //小于等于0表示停止或向左滚动
                    isSlidingToLast = false;
                }
            }
        });


        // Tapping a cover records its id as template_id, highlights it in the row and shows its
        // image in the large preview.
        cardCoverAdapter.setOnItemListener(new CardCoverAdapter.OnItemListener() {
            @Override
            public void click(View view, int position) {
                //点击了第几张封面
                template_id = coverItems.get(position).getId();
                cardCoverAdapter.setDefSelect(position);
                Glide.with(context).load(coverItems.get(position).getImg()).into(iv_card_cover_selected);
            }
        });

        iv_portrait.setOnClickListener(this);
        iv_weixin_code.setOnClickListener(this);
        iv_img.setOnClickListener(this);

        spinner_kind.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Example: choosing index 2 sets stair_classify to the id of kinds[2] and, if that
                // kind has levels, makes them the second spinner's entries.
                stair_classify = kinds.get(i).getId();
                List<ClassifyBean.Classify> levels = kinds.get(i).getLevel();
                if (levels != null && levels.size() > 0) {
                    items.clear();
                    items.addAll(levels);
                    itemAdapter.notifyDataSetChanged();
                    // The spinner gets the adapter again after items changes so it shows the new
                    // sub-list. second_classify defaults to the first sub-item, so it has a value
                    // even if the second spinner is never touched. If the kind has no levels,
                    // items is emptied and second_classify cleared.
                    spinner_kind_item.setAdapter(itemAdapter);
                    second_classify = levels.get(0).getId();
                } else {
                    items.clear();
                    itemAdapter.notifyDataSetChanged();
                    second_classify = null;
                }
            }

            // Falls back to the first entry of each list when the spinner reports no selection.
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                stair_classify = kinds.get(0).getId();
                second_classify = items.get(0).getId();
            }
        });

        // The index from this spinner is looked up in items, so items has to hold exactly what the
        // second spinner currently shows.
        spinner_kind_item.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                second_classify = items.get(i).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                second_classify = items.get(0).getId();
            }
        });

        tv_save.setOnClickListener(this);
        tv_next.setOnClickListener(this);
    }


    @Override
    public void initDatas() {
        // The adapters are created here, but they are attached to the spinners only once
        // initClassifySuccess has data to show.
        kindAdapter = new ClassifyAdapter(kinds, context);
        itemAdapter = new ClassifyAdapter(items, context);
        // This request starts the chain: the draft is fetched from initClassifySuccess, so kinds
        // is filled before the draft's categories are matched against it.
        presenter.classify();


        // getIntExtra returns 0 when the extra is missing, which this screen treats as a new card.
        id = getIntent().getIntExtra("id", 0);//草稿id
        position = getIntent().getIntExtra("position", position);//编辑时传过来的位置

        //只允许中文的输入过滤器，创建后未被使用
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {


                // One character that fails StringUtils.isChinese makes the filter return an empty
                // string, which drops the whole inserted range, so pasting "ab中" inserts nothing;
                // returning null keeps the input unchanged.
                for (int i = start; i < end; i++) {
                    if (!StringUtils.isChinese(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        };


    }


    @Override
    public BasePresenter initPresenter() {
        return new EditCardPresenter(this, this, this);
    }

    @Override
    protected void goBack() {
        super.onBackPressed();
    }

    /**
     * Reached through the PermissionsDispatcher helper only after CAMERA is granted. Example:
     * tapping iv_weixin_code passes 1, so only str_weixin_code is preselected and the result comes
     * back with code 1.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    void getPhoto(int requestCode) {

        if (requestCode == REQUEST_CODE_PORTRAIT) {
            pres.clear();
            if (!StringUtils.isEmpty(str_portrait)) {
                pres.add(str_portrait);
            }
        }

        if (requestCode == REQUEST_CODE_WX) {
            pres.clear();
            if (!StringUtils.isEmpty(str_weixin_code)) {
                pres.add(str_weixin_code);
            }
        }

        if (requestCode == REQUEST_CODE_IV) {
            pres.clear();
            if (!StringUtils.isEmpty(str_img)) {
                pres.add(str_img);
            }
        }

        // Single selection with a maximum of 1 means the result list holds at most one path, which
        // is why onActivityResult reads only index 0.
        ImageSelector.builder()
                .useCamera(true) // 设置是否使用拍照
                .setCrop(true)  // 是否裁剪
                .setSingle(true)  //设置是否单选
                .setViewImage(true) //是否点击放大图片查看
                .setSelected(pres) // 图片路径
                .setMaxSelectCount(1) // 图片的最大选择数量
                .start(this, requestCode); // 打开相册
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result to the dispatcher lets it call getPhoto, onGetPhotoDenied or
        // onPhotoNeverAskAgain depending on the user's answer.
        PubCardFirstStepActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onGetPhotoDenied() {
        Toast.makeText(this, "权限被禁止", Toast.LENGTH_SHORT).show();
    }

    /**
     * 首次申请权限被拒后，再次申请权限时显示申请权限的理由
     */
    @OnShowRationale(Manifest.permission.CAMERA)
    void showRationaleForPhoto(PermissionRequest request) {
        showRationaleDialog("相机权限已被禁用,请允许改权限", request);
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onPhotoNeverAskAgain() {
        Toast.makeText(this, "已经禁止使用相机权限", Toast.LENGTH_SHORT).show();
    }


    /**
     * 显示申请 权限的理由
     */
    private void showRationaleDialog(String message, final PermissionRequest request) {
        // The dialog cannot be dismissed, so the pending request always ends in either proceed or
        // cancel through one of its two buttons.
        new AlertDialog.Builder(this)
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage(message)
                .show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the picker is closed without a result, data is null and the previous path and image
        // stay. A non-empty "select_result" list replaces the path with its first entry and shows
        // it.
        if (requestCode == REQUEST_CODE_PORTRAIT && data != null) {
            ArrayList<String> list = data.getStringArrayListExtra("select_result");
            if (list != null && list.size() > 0) {
                str_portrait = list.get(0);
                Glide.with(context).load(str_portrait).into(iv_portrait);
            }
        }

        if (requestCode == REQUEST_CODE_WX && data != null) {
            ArrayList<String> list = data.getStringArrayListExtra("select_result");
            if (list != null && list.size() > 0) {
                str_weixin_code = list.get(0);
                Glide.with(context).load(str_weixin_code).into(iv_weixin_code);
            }
        }
        if (requestCode == REQUEST_CODE_IV && data != null) {
            ArrayList<String> list = data.getStringArrayListExtra("select_result");
            if (list != null && list.size() > 0) {
                str_img = list.get(0);
                Glide.with(context).load(str_img).into(iv_img);
            }
        }
    }


    @Override
    public void showError(String info) {
        // Closing the wait dialog here means a failed save or draft load does not leave the screen
        // blocked.
        hideWaitDialog();
        ToastUtils.getInstance().showToast(context, info);
    }

    @Override
    public void showError() {

    }

    @Override
    public void initTemplateSuccess(List<ClassifyBean.Template> template) {
        // Templates are appended without clearing first, so every delivery adds to coverItems; the
        // first template becomes the default selection and preview.
        if (template != null && template.size() > 0) {
            coverItems.addAll(template);
            cardCoverAdapter.setDefSelect(0);
            template_id = coverItems.get(0).getId();
            Glide.with(context).load(coverItems.get(0).getImg()).into(iv_card_cover_selected);
        }
    }

    @Override
    public void initClassifySuccess(List<ClassifyBean.Classify> classifies) {
        // An empty or null response leaves kinds, items and both category ids untouched, but the
        // draft request below still runs.
        if (classifies != null && classifies.size() > 0) {
            kinds.clear();
            kinds.addAll(classifies);

            // The first kind and its first level become the defaults, so a user who never opens
            // either spinner still has both ids set.
            spinner_kind.setAdapter(kindAdapter);
            kindAdapter.notifyDataSetChanged();
            stair_classify = (kinds.get(0).getId());

            List<ClassifyBean.Classify> levels = classifies.get(0).getLevel();

            if (levels != null && levels.size() > 0) {
                items.clear();
                items.addAll(levels);
                itemAdapter.notifyDataSetChanged();
                spinner_kind_item.setAdapter(itemAdapter);
                second_classify = (levels.get(0).getId());
            }

        }

        // The draft is requested only after the kinds are known, so initCardDefaultSuccess can
        // find the stored categories in them.
        if (id != 0) {
            showWaitDialog("正在初始化...");
            presenter.draftsCardDefault(id);
        }
    }

    @Override
    public void initCardDefaultSuccess(BeanCardDefault cardDefault) {
        // Kept so that later steps of the restoration can read from the loaded draft.
        this.result = cardDefault;
        hideWaitDialog();
        // Only the covers already in coverItems at this point can be matched; if none matches,
        // template_id keeps whatever the earlier default set.
        for (int i = 0; i < coverItems.size(); i++) {
            ClassifyBean.Template template = coverItems.get(i);
            if (result.getTemplate_id() == template.getId().intValue()) {
                cardCoverAdapter.setDefSelect(i);
                template_id = template.getId();
                Glide.with(context).load(template.getImg()).into(iv_card_cover_selected);
            }
        }


        if (!StringUtils.isEmpty(result.getPortrait())) {
            Glide.with(context).load(result.getPortrait()).into(iv_portrait);
        }

        et_name.setText(result.getName());
        et_position.setText(result.getPosition());
        et_phone.setText(result.getPhone());
        et_weixin.setText(result.getWeixin());
        et_company_name.setText(result.getCompany_name());
        et_company_addr.setText(result.getCompany_addr());

        // If no kind has the draft's stair id, stair_classify and second_classify keep the
        // defaults from initClassifySuccess.
        for (int i = 0; i < kinds.size(); i++) {

            ClassifyBean.Classify classify = kinds.get(i);
            if (classify.getId().intValue() == result.getStair_classify()) {
                spinner_kind.setSelectedIndex(i);
                stair_classify = classify.getId();


                List<ClassifyBean.Classify> levels = classify.getLevel();
                if (levels != null && levels.size() > 0) {
                    // Restoring a draft gives the second spinner a new adapter over this kind's
                    // levels. The shared items list is refilled with the same levels so the
                    // second spinner's listener reads matching entries.
                    items.clear();
                    items.addAll(levels);
                    ClassifyAdapter classifyAdapter = new ClassifyAdapter(levels, context);
                    spinner_kind_item.setAdapter(classifyAdapter);
                    // If none of the levels matches the draft's second id, second_classify keeps
                    // the value it had before.
                    for (int j = 0; j < levels.size(); j++) {
                        if (levels.get(j).getId().intValue() == result.getSecond_classify()) {
                            spinner_kind_item.setSelectedIndex(j);
                            second_classify = result.getSecond_classify();
                        }
                    }

                }
            }
        }


        et_individuality_brief.setText(result.getIndividuality_brief());
        et_title.setText(result.getTitle());
        et_slogan.setText(result.getSlogan());
        et_product_brief.setText(result.getProduct_brief());
        if (!StringUtils.isEmpty(result.getWeixin_code())) {
            Glide.with(context).load(result.getWeixin_code()).into(iv_weixin_code);
        }

        if (!StringUtils.isEmpty(result.getImg())) {
            Glide.with(context).load(result.getImg()).into(iv_img);

        }


    }

    @Override
    public void addDraftsSuccess() {
        // After a draft is saved, the screen opens the drafts list with SINGLE_TOP, so a drafts
        // screen already on top is reused, and then closes itself.
        hideWaitDialog();
        ToastUtils.getInstance().showToast(context, "保存草稿成功");
        startActivity(new Intent(context, DraftsCardActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

    @Override
    public void editCardSuccess(int template_id) {

    }


    @Override
    public void onClick(View view) {
        // The image views share one handler with save and next, and the view id picks the branch.
        switch (view.getId()) {
            case R.id.iv_portrait:
                PubCardFirstStepActivityPermissionsDispatcher.getPhotoWithPermissionCheck(this, REQUEST_CODE_PORTRAIT);
                break;
            case R.id.iv_weixin_code:
                PubCardFirstStepActivityPermissionsDispatcher.getPhotoWithPermissionCheck(this, REQUEST_CODE_WX);
                break;
            case R.id.iv_img:
                PubCardFirstStepActivityPermissionsDispatcher.getPhotoWithPermissionCheck(this, REQUEST_CODE_IV);
                break;


            case R.id.tv_save:
                // The checks run in order and stop at the first failure, with each helper showing
                // its own message. Any exception thrown while building or sending the bean is only
                // printed.
                try {
                    if (template_id == null) {
                        ToastUtils.getInstance().showToast(context, "请选择模板");
                        return;
                    }
                    if (!checkUtils.isNotNull(et_name, "用户名不能为空")) return;
                    if (!checkUtils.isMobile(et_phone)) return;
                    if (!checkUtils.isNotNull(et_company_name, "企业名称不能为空")) return;
                    if (stair_classify == null || second_classify == null) {
                        ToastUtils.getInstance().showToast(context, "请选择服务类别");
                        return;
                    }
                    if (!checkUtils.isNotNull(et_individuality_brief, "个性简介不能为空")) return;
                    String brief = et_individuality_brief.getText().toString();
                    // The brief must be 1 to 2000 characters long and the title 2 to 30. For
                    // example, a one-character title sets an error on et_title and nothing is
                    // sent.
                    if(brief.length() < 1 || brief.length() > 2000){
                        et_individuality_brief.setError("请输入1-2000个字符");
                        return;
                    }
                    if (!checkUtils.isNotNull(et_title, "标题不能为空")) return;
                    String title = et_title.getText().toString();
                    if(title.length() < 2|| title.length() > 30){
                        et_title.setError("请输入2-30个字符");
                        return;
                    }

                    BeanParas beanParas = new BeanParas();
                    // The draft id is added only when editing an existing draft, so a new card is
                    // sent with no id.
                    if (id != 0) {
                        beanParas.setId(id);
                    }
                    beanParas.setPortraitStr(str_portrait);
                    beanParas.setName(et_name.getText().toString());
                    beanParas.setPosition(et_position.getText().toString());
                    beanParas.setPhone(et_phone.getText().toString());
                    beanParas.setWeixin(et_weixin.getText().toString());
                    beanParas.setCompany_name(et_company_name.getText().toString());
                    beanParas.setCompany_addr(et_company_addr.getText().toString());
                    beanParas.setStair_classify(stair_classify);
                    beanParas.setSecond_classify(second_classify);
                    beanParas.setIndividuality_brief(et_individuality_brief.getText().toString());
                    beanParas.setTitle(et_title.getText().toString());
                    beanParas.setSlogan(et_slogan.getText().toString());
                    beanParas.setProduct_brief(et_product_brief.getText().toString());
                    beanParas.setWeixin_code_str(str_weixin_code);
                    beanParas.setImg_str(str_img);
                    beanParas.setTemplate_id(template_id);
                    // The wait dialog is closed again either by addDraftsSuccess or by showError.
                    showWaitDialog("正在保存...");
                    presenter.addDraftCard(beanParas);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


            case R.id.tv_next:
                // These are the same checks as save, without the length limits on brief and title,
                // and nothing goes through the presenter here.
                if (template_id == null) {
                    ToastUtils.getInstance().showToast(context, "请选择模板");
                    return;
                }
                if (!checkUtils.isNotNull(et_name, "用户名不能为空")) return;
                if (!checkUtils.isMobile(et_phone)) return;
                if (!checkUtils.isNotNull(et_company_name, "企业名称不能为空")) return;
                if (stair_classify == null || second_classify == null) {
                    ToastUtils.getInstance().showToast(context, "请选择服务类别");
                    return;
                }
                if (!checkUtils.isNotNull(et_individuality_brief, "个性简介不能为空")) return;
                if (!checkUtils.isNotNull(et_title, "标题不能为空")) return;

                BeanParas beanParas = new BeanParas();
                if (id != 0) {
                    beanParas.setId(id);
                }
                beanParas.setPortraitStr(str_portrait);
                beanParas.setName(et_name.getText().toString());
                beanParas.setPosition(et_position.getText().toString());
                beanParas.setPhone(et_phone.getText().toString());
                beanParas.setWeixin(et_weixin.getText().toString());
                beanParas.setCompany_name(et_company_name.getText().toString());
                beanParas.setCompany_addr(et_company_addr.getText().toString());
                beanParas.setStair_classify(stair_classify);
                beanParas.setSecond_classify(second_classify);
                beanParas.setIndividuality_brief(et_individuality_brief.getText().toString());
                beanParas.setTitle(et_title.getText().toString());
                beanParas.setSlogan(et_slogan.getText().toString());
                beanParas.setProduct_brief(et_product_brief.getText().toString());
                beanParas.setWeixin_code_str(str_weixin_code);
                beanParas.setImg_str(str_img);
                beanParas.setTemplate_id(template_id);
                // The second step receives the assembled card as the "bean" extra, and this screen
                // stays open under it.
                Intent intent = new Intent(context, PubCardSecondStepActivity.class);
                intent.putExtra("bean", beanParas);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(PubCardSuccessEvent event){
        finish();
    }
}
