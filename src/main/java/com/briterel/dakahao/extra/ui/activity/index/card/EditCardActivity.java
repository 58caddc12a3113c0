/*
 * Edits an existing business card. initDatas builds the category adapters and asks the presenter
 * for categories. initClassifySuccess fills the top-level spinner and only then requests the card
 * by id, so initCardDefaultSuccess can match the saved template and category ids against lists
 * that are already loaded and fill the form. Image taps pass through the camera permission
 * dispatcher to getPhoto, and onActivityResult stores the picked path for the slot named by the
 * request code. Save checks the form, sends a BeanParas to presenter.compile, and editCardSuccess
 * returns id and position to the caller.
 */
package com.briterel.dakahao.extra.ui.activity.index.card;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.ToolbarBaseActivity;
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

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Camera-gated photo picking goes through EditCardActivityPermissionsDispatcher, which calls
 * getPhoto and the denial handlers below; those methods are package-private so the dispatcher can
 * reach them.
 */
@RuntimePermissions
public class EditCardActivity extends ToolbarBaseActivity<BaseView, EditCardPresenter> implements EditCardView,
    View.OnClickListener {

  @BindView(R.id.tv_save) TextView tv_save;
  @BindView(R.id.recycler_view) RecyclerView recyclerView;
  @BindView(R.id.iv_card_cover_selected) ImageView iv_card_cover_selected;
  @BindView(R.id.iv_portrait) ImageView iv_portrait;

  @BindView(R.id.et_name) EditText et_name;
  @BindView(R.id.et_position) EditText et_position;
  @BindView(R.id.et_phone) EditText et_phone;
  @BindView(R.id.et_weixin) EditText et_weixin;
  @BindView(R.id.et_company_name) EditText et_company_name;
  @BindView(R.id.et_company_addr) EditText et_company_addr;

  /**
   * spinner_kind shows the top-level categories in kinds, and spinner_kind_item shows the children
   * of the chosen one, held in items.
   */
  @BindView(R.id.spinner_kind) AppCompatSpinner spinner_kind;
  @BindView(R.id.spinner_kind_item) AppCompatSpinner spinner_kind_item;
  @BindView(R.id.et_individuality_brief) EditText et_individuality_brief;
  @BindView(R.id.et_title) EditText et_title;
  @BindView(R.id.et_slogan) EditText et_slogan;
  @BindView(R.id.et_product_brief) EditText et_product_brief;
  @BindView(R.id.iv_weixin_code) ImageView iv_weixin_code;
  @BindView(R.id.iv_img) ImageView iv_img;

  @Override protected int getContentViewLayoutID() {
    return R.layout.activity_edit_card;
  }

  @Override protected int getToolbarColor() {
    return getResources().getColor(R.color.textblue);
  }

  @Override protected String getSubTitleName() {
    return "编辑名片";
  }

  @Override protected int getSubTitleColor() {
    return Color.WHITE;
  }

  @Override protected int getStatusBarColor() {
    return getResources().getColor(R.color.textblue);
  }

  @Override public boolean isStatusBarTransparent() {
    return false;
  }

  /**
   * Wires the horizontal template strip, the three image slots, both category spinners and the
   * save button.
   */
  @Override public void initViews() {
    //设置横向
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(EditCardActivity.this);
    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    recyclerView.setLayoutManager(linearLayoutManager);
    cardCoverAdapter = new CardCoverAdapter(context, coverItems);
    recyclerView.setAdapter(cardCoverAdapter);

    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      boolean isSlidingToLast = false;

      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        // 当不滚动时
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          //获取最后一个完全显示的ItemPosition
          int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
          int totalItemCount = layoutManager.getItemCount();

          // 判断是否滚动到底部
          if (lastVisibleItem == (totalItemCount - 1) && isSlidingToLast) {
          }
        }
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dx > 0) {
          //大于0表示，正在向右滚动
          isSlidingToLast = true;
        } else {
          //小于等于0 表示停止或向左滚动
          isSlidingToLast = false;
        }
      }
    });

    // A tapped template becomes template_id, which is sent on save; it is also highlighted and
    // shown in the large preview.
    cardCoverAdapter.setOnItemListener(new CardCoverAdapter.OnItemListener() {
      @Override public void click(View v, int position) {
        template_id = coverItems.get(position).getId();
        cardCoverAdapter.setDefSelect(position);
        Glide.with(context)
            .load(coverItems.get(position).getImg())
            .into(iv_card_cover_selected);
      }
    });

    iv_portrait.setOnClickListener(this);
    iv_weixin_code.setOnClickListener(this);
    iv_img.setOnClickListener(this);

    spinner_kind.setOnItemSelectedListener(
        new android.widget.AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(android.widget.AdapterView<?> adapterView, View view, int i,
              long l) {
            // Picking a top-level category swaps the second spinner's entries for that category's
            // children and preselects the first child. A category with no children empties items
            // and clears second_classify.
            if (stair_classify != null && stair_classify.equals(kinds.get(i).getId())) {
              // The id matches the one already stored, so items and second_classify stay as they
              // are. initCardDefaultSuccess stores stair_classify before it calls setSelection, so
              // the callback that follows lands here and keeps the saved child instead of
              // resetting it to the first child.
              return;
            }
            stair_classify=kinds.get(i).getId();
            List<ClassifyBean.Classify> level = kinds.get(i).getLevel();
            if (level != null && level.size() > 0) {
              items.clear();
              items.addAll(level);
              itemAdapter.notifyDataSetChanged();
              spinner_kind_item.setAdapter(itemAdapter);
              second_classify=level.get(0).getId();
            } else {
              items.clear();
              itemAdapter.notifyDataSetChanged();
              second_classify=null;
            }
          }

          // With nothing selected, both ids fall back to the first category and the first child in
          // the current lists.
          @Override public void onNothingSelected(android.widget.AdapterView<?> adapterView) {
            stair_classify=kinds.get(0).getId();
            second_classify=items.get(0).getId();
          }
        });

    spinner_kind_item.setOnItemSelectedListener(
        new android.widget.AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(android.widget.AdapterView<?> adapterView, View view, int i,
              long l) {
            // The child at index i of items is the one shown at that spinner position, so its id
            // becomes second_classify.
            second_classify=items.get(i).getId();
          }

          @Override public void onNothingSelected(android.widget.AdapterView<?> adapterView) {
            second_classify=items.isEmpty() ? null : items.get(0).getId();
          }
        });

    tv_save.setOnClickListener(this);
  }

  /**
   * template_id stays null until a template is tapped or loaded; save refuses to proceed while it
   * is null.
   */
  CardCoverAdapter cardCoverAdapter;
  ClassifyAdapter kindAdapter;
  ClassifyAdapter itemAdapter;
  Integer template_id;

  /**
   * The adapters wrap the kinds and items lists here, before any data arrives; initClassifySuccess
   * attaches them to the spinners. The intent's id (default 0) picks the card to load, and
   * position (default -1) is passed to compile on save.
   */
  @Override public void initDatas() {
    itemAdapter = new ClassifyAdapter(items, context);
    kindAdapter=new ClassifyAdapter(kinds,context);
    presenter.classify();
    id = getIntent().getIntExtra("id", 0);
    position = getIntent().getIntExtra("position", -1);
  }

  @Override public BasePresenter initPresenter() {
    return new EditCardPresenter(this, this, this);
  }

  @Override protected void goBack() {
    super.onBackPressed();
  }

  /**
   * Request codes 0, 1 and 2 choose which image slot a pick fills.
   */
  private final int REQUEST_CODE_PORTRAIT = 0;

  /**
   * Builds the selector's preselected list from the path already chosen for the slot named by
   * requestCode. For example, code 1 preselects str_weixin_code if it is set, and an empty list
   * otherwise. The selector runs as a single pick with camera and crop, and it returns under the
   * same requestCode to onActivityResult.
   */
  @NeedsPermission(Manifest.permission.CAMERA) void getPhoto(int requestCode) {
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
    ImageSelector.builder()
        //设置是否使用拍照
        .useCamera(true)
        //设置是否使用图片剪切功能。
        .setCrop(true)
        //设置是否单选
        .setSingle(true)
        //设置是否预览图片
        .setViewImage(true)
        //设置默认选中的图片列表
        .setSelected(pres)
        //设置图片最大选中数量，setSingle为false时有效
        .setMaxSelectCount(1)
        .start(this, requestCode);
  }

  /**
   * Hands the result to the dispatcher, which either resumes the pending getPhoto or calls one of
   * the denial handlers.
   */
  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    EditCardActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
  }

  @OnPermissionDenied(Manifest.permission.CAMERA) void onGetPhotoDenied() {
    Toast.makeText(this, "权限被禁止", Toast.LENGTH_SHORT).show();
  }

  /**
   * Called when the system advises explaining the request. "允许" lets the request proceed and asks
   * the system again; "拒绝" cancels it, which ends in onGetPhotoDenied.
   */
  @OnShowRationale(Manifest.permission.CAMERA) void showRationaleForPhoto(
      final PermissionRequest request) {
    showRationaleDialog("相机权限已被禁用,请允许改权限", request);
  }


  @OnNeverAskAgain(Manifest.permission.CAMERA) void onPhotoNeverAskAgain() {
    Toast.makeText(this, "已经禁止使用相机权限", Toast.LENGTH_SHORT).show();
  }

  /**
   * Because the dialog cannot be dismissed, the pending request always ends in either proceed or
   * cancel.
   */
  private void showRationaleDialog(String messageResId, final PermissionRequest request) {
    new AlertDialog.Builder(this).setPositiveButton("允许",
        new DialogInterface.OnClickListener() {
          @Override public void onClick(@NonNull DialogInterface dialog, int which) {
            request.proceed();
          }
        })
        .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
          @Override public void onClick(@NonNull DialogInterface dialog, int which) {
            request.cancel();
          }
        })
        .setCancelable(false)
        .setMessage(messageResId)
        .show();
  }

  /**
   * One scratch list is shared by all three slots and rebuilt on each call to getPhoto.
   */
  private ArrayList<String> pres = new ArrayList<>();

  /**
   * The selector returns the chosen paths in "select_result". The first path is stored in the
   * field for the slot matching requestCode and is shown at once. When data is null or the list is
   * empty, the slot's earlier path is kept.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_CODE_PORTRAIT && data != null) {
      ArrayList<String> selectResult = data.getStringArrayListExtra("select_result");
      if (selectResult != null && selectResult.size() > 0) {
        str_portrait = selectResult.get(0);
        Glide.with(context).load(str_portrait).into(iv_portrait);
      }
    }

    if (requestCode == REQUEST_CODE_WX && data != null) {
      ArrayList<String> selectResult = data.getStringArrayListExtra("select_result");
      if (selectResult != null && selectResult.size() > 0) {
        str_weixin_code = selectResult.get(0);
        Glide.with(context).load(str_weixin_code).into(iv_weixin_code);
      }
    }
    if (requestCode == REQUEST_CODE_IV && data != null) {
      ArrayList<String> selectResult = data.getStringArrayListExtra("select_result");
      if (selectResult != null && selectResult.size() > 0) {
        str_img = selectResult.get(0);
        Glide.with(context).load(str_img).into(iv_img);
      }
    }
  }

  private final int REQUEST_CODE_WX = 1;
  private final int REQUEST_CODE_IV = 2;

  @Override public void showError() {

  }

  @Override public void showError(String errorMsg) {

  }

  private List<ClassifyBean.Template> coverItems = new ArrayList<>();

  /**
   * Templates are appended, and the first one becomes the default selection and preview until
   * initCardDefaultSuccess finds the card's own template.
   */
  @Override public void initTemplateSuccess(List<ClassifyBean.Template> data) {
    if (data != null && !data.isEmpty()) {
      coverItems.addAll(data);
      cardCoverAdapter.setDefSelect(0);
      template_id=coverItems.get(0).getId();
      Glide.with(context).load(coverItems.get(0).getImg()).into(iv_card_cover_selected);
    }
  }

  List<ClassifyBean.Classify> kinds = new ArrayList<>();
  List<ClassifyBean.Classify> items = new ArrayList<>();

  /**
   * Fills kinds and preselects the first category and its first child as defaults. Whether or not
   * data was empty, it then shows the wait dialog and loads the card. Loading the card only after
   * the categories is what lets initCardDefaultSuccess match the saved category ids against kinds.
   */
  @Override public void initClassifySuccess(List<ClassifyBean.Classify> data) {
    if (data != null && data.size() > 0) {
      kinds.clear();
      kinds.addAll(data);
      spinner_kind.setAdapter(kindAdapter);
      kindAdapter.notifyDataSetChanged();
      stair_classify=kinds.get(0).getId();

      List<ClassifyBean.Classify> level = data.get(0).getLevel();
      if (level != null && level.size() > 0) {
        items.clear();
        items.addAll(level);
        itemAdapter.notifyDataSetChanged();
        spinner_kind_item.setAdapter(itemAdapter);
        second_classify=level.get(0).getId();
      }
    }
    showWaitDialog("加载名片....");
    presenter.compileDefault(id);
  }

  /**
   * Both ids stay null until a category is chosen or loaded; save rejects a null in either one.
   */
  private Integer stair_classify;
  private Integer second_classify;

  /**
   * Holds the loaded card. Save refuses while it is null, so nothing can be submitted before the
   * card has loaded.
   */
  private BeanCardDefault result;
  private int id = 0;
  private int position = -1;

  /**
   * Copies the loaded card into the form: the template whose id matches the card's, the text
   * fields, the category pair, and the preview images.
   */
  @Override public void initCardDefaultSuccess(BeanCardDefault data) {
    result = data;
    hideWaitDialog();

    for (int i = 0; i < coverItems.size(); i++) {
      ClassifyBean.Template template = coverItems.get(i);
      if (data.getTemplate_id() == template.getId()) {
        cardCoverAdapter.setDefSelect(i);
        template_id=template.getId();
        Glide.with(context).load(template.getImg()).into(iv_card_cover_selected);
      }
    }

    if (!StringUtils.isEmpty(data.getPortrait())) {
      Glide.with(context).load(data.getPortrait()).into(iv_portrait);
    }
    et_name.setText(data.getName());
    et_position.setText(data.getPosition());
    et_phone.setText(data.getPhone());
    et_weixin.setText(data.getWeixin());
    et_company_name.setText(data.getCompany_name());
    et_company_addr.setText(data.getCompany_addr());


    // Finds the index of the saved top-level category, refills items with its children, and
    // selects the saved child. If no child id matches, second_classify keeps the value it had
    // before.
    for (int i = 0; i < kinds.size(); i++) {
      ClassifyBean.Classify classify=kinds.get(i);
      if(classify.getId()==data.getStair_classify()){
        spinner_kind.setSelection(i);
        stair_classify=classify.getId();
        List<ClassifyBean.Classify> level = classify.getLevel();
        if (level != null && level.size() > 0) {
          items.clear();
          items.addAll(level);
          itemAdapter.notifyDataSetChanged();
          spinner_kind_item.setAdapter(itemAdapter);
          for (int j = 0; j < items.size(); j++) {
            if (items.get(j).getId() == data.getSecond_classify()) {
              spinner_kind_item.setSelection(j);
              second_classify=data.getSecond_classify();
            }
          }
        }

      }
    }

    et_individuality_brief.setText(data.getIndividuality_brief());
    et_title.setText(data.getTitle());
    et_slogan.setText(data.getSlogan());
    et_product_brief.setText(data.getProduct_brief());
    if(!StringUtils.isEmpty(data.getWeixin_code())){
      Glide.with(context).load(data.getWeixin_code()).into(iv_weixin_code);
    }

    if(!StringUtils.isEmpty(data.getImg())){
      Glide.with(context).load(data.getImg()).into(iv_img);
    }
  }

  /**
   * These paths are set only by onActivityResult. The loaded card's image URLs are displayed but
   * not copied here, so an image the user leaves unchanged is sent as null.
   */
  private String str_portrait;
  private String str_weixin_code;
  private String str_img;

  /**
   * Gives the caller the card id and the position passed back from the presenter, with RESULT_OK,
   * then closes the screen.
   */
  @Override public void editCardSuccess(int position) {
    hideWaitDialog();
    ToastUtils.getInstance().showToast(context, "编辑成功");
    Intent intent = new Intent();
    intent.putExtra("id", id);
    intent.putExtra("position", position);
    setResult(RESULT_OK, intent);
    finish();
  }

  @Override public void addDraftsSuccess() {

  }

  /**
   * For save, the checks run in order and the first failure stops with a toast or a field error.
   * The brief must be 1 to 2000 characters and the title 2 to 30: a one-letter title fails, while
   * "AB" passes.
   */
  @Override public void onClick(View view) {
    int id1 = view.getId();
    if (id1 == R.id.tv_save) {
      if (result == null) {
        ToastUtils.getInstance().showToast(context, "名片初始化异常");
        return;
      }
      if (template_id == null) {
        ToastUtils.getInstance().showToast(context, "请选择模板");
        return;
      }

      if (!checkUtils.isNotNull(et_name, "用户名不能为空")) {
        return;
      }

      if (!checkUtils.isMobile(et_phone)) {
        return;
      }

      if (!checkUtils.isNotNull(et_company_name, "企业名称不能为空")) {
        return;
      }
      if (stair_classify == null || second_classify == null) {
        ToastUtils.getInstance().showToast(context, "请选择服务类别");
        return;
      }

      if (!checkUtils.isNotNull(et_individuality_brief, "个性简介不能为空")) {
        return;
      }

      String content = et_individuality_brief.getText().toString();
      if (content.length() < 1 || content.length() > 2000) {
        et_individuality_brief.setError("请输入1-2000个字符");
        return;
      }

      if (!checkUtils.isNotNull(et_title, "标题不能为空")) {
        return;
      }

      String title = et_title.getText().toString();
      if (title.length() < 2 || title.length() > 30) {
        et_title.setError("请输入2-30个字符");
        return;
      }

      // Every field is read at the moment of the tap. The category ids, template id and image
      // paths come from the state kept above rather than from the views.
      BeanParas paras = new BeanParas();
      paras.setId(id);
      paras.setPortraitStr(str_portrait);
      paras.setName(et_name.getText().toString());
      paras.setPosition(et_position.getText().toString());
      paras.setPhone(et_phone.getText().toString());
      paras.setWeixin(et_weixin.getText().toString());
      paras.setCompany_name(et_company_name.getText().toString());
      paras.setCompany_addr(et_company_addr.getText().toString());
      paras.setStair_classify(stair_classify);
      paras.setSecond_classify(second_classify);
      paras.setIndividuality_brief(et_individuality_brief.getText().toString());
      paras.setTitle(et_title.getText().toString());
      paras.setSlogan(et_slogan.getText().toString());
      paras.setProduct_brief(et_product_brief.getText().toString());
      paras.setWeixin_code_str(str_weixin_code);
      paras.setImg_str(str_img);
      paras.setTemplate_id(template_id);
      showWaitDialog("正在保存...");
      presenter.compile(position, paras);
    }else if(id1==R.id.iv_portrait){
      // Each image tap passes through the permission check, and the request code tells getPhoto
      // and onActivityResult which slot to fill.
      EditCardActivityPermissionsDispatcher.getPhotoWithPermissionCheck(EditCardActivity.this,
          REQUEST_CODE_PORTRAIT);
    }else if(id1==R.id.iv_weixin_code){
      EditCardActivityPermissionsDispatcher.getPhotoWithPermissionCheck(EditCardActivity.this,
          REQUEST_CODE_WX);
    }else if(id1==R.id.iv_img){
      EditCardActivityPermissionsDispatcher.getPhotoWithPermissionCheck(EditCardActivity.this,
          REQUEST_CODE_IV);
    }
  }

}
