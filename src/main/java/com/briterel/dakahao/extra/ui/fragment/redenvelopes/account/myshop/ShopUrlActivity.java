/*
 * Lets the user add or edit a link entry (a name, a URL, a picture and, outside the shop mode, a
 * price) and returns it to the caller as a new BeanURL under the "bean" extra with result code
 * RESULT. The caller sets the mode with the "type" extra and may pass an existing BeanURL under
 * "bean" to prefill the form. Tapping the picture opens an action sheet, and the choice starts a
 * TakePhoto camera or gallery pick with a 16:9 crop. TakePhoto then checks permissions through
 * invoke and onRequestPermissionsResult and delivers its result through onActivityResult and
 * takeSuccess, which stores the file in imageFile. The confirm button validates the form and
 * copies imageFile into the result.
 */
package com.briterel.dakahao.extra.ui.fragment.redenvelopes.account.myshop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.baoyz.actionsheet.ActionSheet;
import com.bumptech.glide.Glide;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.ToolbarBaseActivity;
import com.briterel.dakahao.extra.bean.redenvelopes.account.shop.BeanURL;
import com.briterel.dakahao.extra.utils.EditInputFilter;
import com.briterel.dakahao.utils.StringUtils;
import com.briterel.dakahao.utils.ToastUtils;

import java.io.File;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

public class ShopUrlActivity extends ToolbarBaseActivity implements View.OnClickListener, ActionSheet.ActionSheetListener, InvokeListener, TakePhoto.TakeResultListener {
    /**
     * Result code sent back together with the filled BeanURL when the user confirms.
     */
    private static final int RESULT = 1;
    private static final int REQUEST_SHOP = 1;
    private static final int REQUEST_PRODUCT = 2;
    private final String ACTION_SHEET_SELECT_PIC = "ACTION_SHEET_SELECT_PIC";
    @BindView(R.id.tv_name)
    EditText tv_name;
    @BindView(R.id.tv_url)
    EditText tv_url;
    @BindView(R.id.iv_pic)
    ImageView iv_pic;
    @BindView(R.id.bt_sure)
    Button bt_sure;
    @BindView(R.id.ll_price)
    LinearLayout ll_price;
    @BindView(R.id.tv_price)
    EditText tv_price;
    /**
     * Form mode from the "type" extra. 1 is a shop link with no price row and 2 a product link
     * with a price. Any other value, including the default 0, keeps the price row and is validated
     * like a product link on confirm.
     */
    int type = 0;
    /**
     * Entry being edited, or null when adding. Its image URL still meets the picture requirement
     * when no new file is picked.
     */
    BeanURL url;
    private Uri imageUri;
    /**
     * Picture the result will carry. It starts as the passed entry's file and is replaced by each
     * successful pick.
     */
    private File imageFile;
    private TakePhoto takePhoto;
    /**
     * TakePhoto call held back by invoke while the permission answer is pending.
     */
    private InvokeParam invokeParam;
    private CropOptions cropOptions;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Extras are read before super.onCreate so type, url and imageFile already hold their
        // values if the base class calls the overrides below from there.
        type = getIntent().getIntExtra("type", 0);
        url = (BeanURL) getIntent().getSerializableExtra("bean");
        if (url != null) {
            imageFile = url.getImageFile();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_shop_url;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected String getSubTitleName() {
        // Type 1 gives the title "Add merchant link", type 2 "Add product link", and any other
        // type an empty title.
        if (type == 1) {
            return "添加商家链接";
        } else if (type == 2) {
            return "添加产品链接";
        }
        return "";
    }

    @Override
    protected int getToolbarColor() {
        return getResources().getColor(R.color.red_toolbar);
    }

    @Override
    protected int getSubTitleColor() {
        return getResources().getColor(com.briterel.dakahao.R.color.white);
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.red_toolbar);
    }

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    public void initViews() {
        bt_sure.setOnClickListener(this);
        iv_pic.setOnClickListener(this);
        // The TakePhoto instance must exist before any sheet choice, because onOtherButtonClick
        // uses the field directly.
        takePhoto = getTakePhoto();
        cropOptions = new CropOptions.Builder().setAspectX(16).setAspectY(9).setWithOwnCrop(true).create();
        if (url != null) {
            tv_name.setText(url.getTv_name());
            tv_url.setText(url.getTv_url());
            // A local file from an earlier pick wins over the remote image URL when the entry has
            // both.
            if (url.getImageFile() != null) {
                Glide.with(context).load(url.getImageFile()).into(iv_pic);
            } else if (!StringUtils.isEmpty(url.getImageUrl())) {
                Glide.with(context).load(url.getImageUrl()).into(iv_pic);
            }
            if (type == 2) {
                tv_price.setText(url.getPrice());
            }
        }
        // The price filter is set in every mode, even type 1 where the row is hidden.
        InputFilter[] priceFilter = {new EditInputFilter()};
        tv_price.setFilters(priceFilter);
    }

    @Override
    public void initDatas() {
        // Only type 1 hides the price row; a type of 0 keeps it visible.
        if (type == 1) {
            ll_price.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    /**
     * Wraps TakePhotoImpl in a proxy bound to this activity, so each TakePhoto call first passes
     * through invoke for a permission check. The compression limit of 512000 is applied on every
     * call, not only when the instance is first created.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null)
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        CompressConfig config = new CompressConfig.Builder().setMaxSize(512000).create();
        takePhoto.onEnableCompress(config, true);
        return takePhoto;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pic:
                // The activity theme is switched to MyActionSheet just before the sheet is built
                // from this activity.
                setTheme(R.style.MyActionSheet);
                ActionSheet.createBuilder(this, getSupportFragmentManager())
                        .setTag(ACTION_SHEET_SELECT_PIC)
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles("拍照", "相册")
                        .setCancelableOnTouchOutside(true)
                        .setListener(this).show();
                break;
            case R.id.bt_sure:
                // Both branches check the fields in the same order: name, URL, then the price
                // (product branch only), then the picture. The first failing check ends the click
                // without a result.
                if (type == 1) {
                    if (!checkUtils.isNotNull(tv_name, "链接名称不能为空"))
                        return;
                    if (!checkUtils.isNotNull(tv_url, "链接不能为空"))
                        return;
                    if (imageFile == null && (url == null || StringUtils.isEmpty(url.getImageUrl()))) {
                        ToastUtils.getInstance().showToast(context, "请选择图片");
                        return;
                    }
                    BeanURL b = new BeanURL();
                    b.setImageFile(imageFile);
                    b.setImageUri(imageUri);
                    if (url != null) {
                        b.setImageUrl(url.getImageUrl());
                    }
                    b.setTv_name(tv_name.getText().toString());
                    b.setTv_url(tv_url.getText().toString());
                    Intent i = new Intent();
                    i.putExtra("bean", b);
                    setResult(RESULT, i);
                    finish();
                } else {
                    if (!checkUtils.isNotNull(tv_name, "链接名称不能为空"))
                        return;
                    if (!checkUtils.isNotNull(tv_url, "链接不能为空"))
                        return;
                    if (!checkUtils.isNotNull(tv_price, "价格不能为空")) {
                        return;
                    } else {
                        String s = tv_price.getText().toString();
                        // Zero is rejected only by exact text: "0", "0.0" and "0.00" stop here
                        // with an error on the field, and any other spelling passes this check.
                        if (s.equals("0.00") || s.equals("0.0") || s.equals("0")) {
                            tv_price.setError("产品价格不能为0");
                            return;
                        }
                    }
                    // Either a picked or passed-in file or the passed entry's image URL meets this
                    // check. For example, editing an entry that has only an image URL succeeds
                    // without a new pick.
                    if (imageFile == null && (url == null || StringUtils.isEmpty(url.getImageUrl()))) {
                        ToastUtils.getInstance().showToast(context, "请选择图片");
                        return;
                    }
                    // The result is a fresh bean rather than the passed one. imageUri is the
                    // latest pick target and stays null if nothing was picked here, and the old
                    // image URL is copied so the caller keeps it.
                    BeanURL b = new BeanURL();
                    b.setImageFile(imageFile);
                    b.setImageUri(imageUri);
                    if (url != null) {
                        b.setImageUrl(url.getImageUrl());
                    }
                    b.setTv_name(tv_name.getText().toString());
                    b.setTv_url(tv_url.getText().toString());
                    b.setPrice(tv_price.getText().toString());
                    Intent i = new Intent();
                    i.putExtra("bean", b);
                    setResult(RESULT, i);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // Only the sheet with this tag is handled. Index 0 is the camera ("拍照") and 1 the album
        // ("相册"), and both crop into a new target file.
        switch (actionSheet.getTag()) {
            case ACTION_SHEET_SELECT_PIC:
                imageUri = getImageCropUri();
                if (index == 0) {
                    takePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions, ACTION_SHEET_SELECT_PIC);
                } else if (index == 1) {
                    takePhoto.onPickFromDocumentsWithCrop(imageUri, cropOptions, ACTION_SHEET_SELECT_PIC);
                }
                break;
        }
    }

    private Uri getImageCropUri() {
        // The name comes from the current time in milliseconds, so each pick gets its own file in
        // the temp folder of external storage. The folder is created when missing.
        File file = new File(Environment.getExternalStorageDirectory(),
                "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        // The method sets the imageUri field as well as returning it.
        imageUri = Uri.fromFile(file);
        return imageUri;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding first lets TakePhoto process the returned capture or crop and call
        // takeSuccess.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The pick that waited for the permission goes on once the user answers.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void takeSuccess(TResult result) {
        switch (result.getTag()) {
            case ACTION_SHEET_SELECT_PIC:
                // Only the first image is used, taken from its compressed path when there is one.
                TImage image = result.getImages().get(0);
                imageFile = new File(image.isCompressed() && !StringUtils.isEmpty(image.getCompressPath()) ? image.getCompressPath() : image.getOriginalPath());
                // The new file is shown at once and is what the next confirm puts into the result.
                Glide.with(this).load(imageFile).into(iv_pic);
                break;
        }
    }

    @Override
    public void takeCancel() {

    }

    /**
     * A cancelled or failed pick leaves imageFile and the shown picture as they were.
     */
    @Override
    public void takeFail(TResult result, String msg) {

    }
}
