/*
 * Shows a problem that has just been published and lets the user delete it. initViews builds the
 * delete popup and fills the title, content and up to three images from Intent extras. When the
 * "from" extra is 1, each image extra is a URL string loaded with Glide; otherwise each is a Uri
 * set directly on the ImageView. Confirming in the popup shows a progress dialog and passes the
 * "id" extra to the presenter's deleteproblem. The presenter answers through showDeleteSuccess or
 * showError, and both close that dialog.
 */
package com.briterel.dakahao.ui.activity;

import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BaseActivity;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.ui.presenter.PubProblenSuccessPresenter;
import com.briterel.dakahao.ui.view.PubProblemSuccessView;
import com.briterel.dakahao.utils.ToastUtils;

/**
 * 发布成功界面，通过Intent的from判断，加载网络地址的图片或本地Uri的图片
 */
public class PubProblemSuccessActivity extends BaseActivity<BaseView, PubProblenSuccessPresenter> implements PubProblemSuccessView, View.OnClickListener {

    /**
     * These fields are assigned by PubProblemSuccessActivity_ViewBinding from the layout ids, so
     * they are null before binding and again after unbind.
     */
    @BindView(R.id.pub_problem_success_back)
    ImageView mBackIv;
    @BindView(R.id.pub_problem_success_delete)
    TextView mDeleteTv;
    @BindView(R.id.pub_problem_success_title)
    TextView mTitleTv;
    @BindView(R.id.pub_problem_success_content)
    TextView mContentTv;
    @BindView(R.id.pub_problem_success_iv1)
    ImageView mIv1;
    @BindView(R.id.pub_problem_success_iv2)
    ImageView mIv2;
    @BindView(R.id.pub_problem_success_iv3)
    ImageView mIv3;

    /**
     * Created once in initViews and shared by the delete link, the popup's top area and its delete
     * and cancel buttons, so onClick relies on initViews having run first.
     */
    private PopupWindow mPop;

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void initViews() {
        // The popup layout is inflated with no parent; tapping its top area only dismisses the
        // popup, which works as a tap outside the dialog part.
        View pv = View.inflate(this, R.layout.pop_delete_problem, null);
        RelativeLayout top = pv.findViewById(R.id.delete_problem_top_rl);
        top.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View view) {
                mPop.dismiss();
            }
        });
        TextView delte = pv.findViewById(R.id.delete_problem_delete_tv);
        Button cacel = pv.findViewById(R.id.deldte_pop_cacel_btn);
        // Delete and cancel reuse this activity's onClick, which tells them apart from the
        // screen's own buttons by view id.
        delte.setOnClickListener(this);
        cacel.setOnClickListener(this);
        // MATCH_PARENT in both directions makes the popup cover the whole window while shown.
        mPop = new PopupWindow(pv, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mTitleTv.setText(getIntent().getStringExtra("title"));
        mContentTv.setText(getIntent().getStringExtra("content"));
        // A missing "from" extra gives -1, which takes the Uri branch just like any value other
        // than 1.
        if(getIntent().getIntExtra("from",-1)==1){
            // Each slot is checked on its own, so with only iv1 and iv2 present the third
            // ImageView keeps whatever the layout gives it.
            if(getIntent().getStringExtra("iv1")!=null){
                Glide.with(this).load(getIntent().getStringExtra("iv1")).into(mIv1);
            }
            if(getIntent().getStringExtra("iv2")!=null){
                Glide.with(this).load(getIntent().getStringExtra("iv2")).into(mIv2);
            }
            if(getIntent().getStringExtra("iv3")!=null){
                Glide.with(this).load(getIntent().getStringExtra("iv3")).into(mIv3);
            }
        }else {
            // In this branch the extras must be Uri parcelables; any other Parcelable type would
            // fail the cast.
            if(getIntent().getParcelableExtra("iv1")!=null){
                mIv1.setImageURI((Uri) getIntent().getParcelableExtra("iv1"));
            }
            if(getIntent().getParcelableExtra("iv2")!=null){
                mIv2.setImageURI((Uri) getIntent().getParcelableExtra("iv2"));
            }
            if(getIntent().getParcelableExtra("iv3")!=null){
                mIv3.setImageURI((Uri) getIntent().getParcelableExtra("iv3"));
            }
        }


        mBackIv.setOnClickListener(this);
        mDeleteTv.setOnClickListener(this);
    }

    @Override
    public void showError() {
        // Closes the progress dialog opened by the delete confirmation before the shared error
        // display runs.
        dimissDialog();
        showErrors();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_pub_problem_success;
    }

    @Override
    public PubProblenSuccessPresenter initPresenter() {
        return new PubProblenSuccessPresenter(this, this, this);
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pub_problem_success_back:
                onBackPressed();
                break;
            case R.id.pub_problem_success_delete:
                // mBackIv only supplies the window token; with zero offsets and a full-window size
                // the popup covers the screen from the top.
                mPop.showAtLocation(mBackIv, Gravity.TOP, 0, 0);
                break;
            case R.id.delete_problem_delete_tv:
                mPop.dismiss();
                showDialog();
                // Without an "id" extra the presenter is asked to delete id -1.
                presenter.deleteproblem(getIntent().getIntExtra("id", -1));
                break;
            case R.id.deldte_pop_cacel_btn:
                mPop.dismiss();
                break;
            default:
                break;
        }


    }

    @Override
    public void showDeleteSuccess() {
        // The dialog is closed and the screen left first; the toast uses the application context
        // so it can still show after this activity goes away.
        dimissDialog();
        onBackPressed();
        ToastUtils.getInstance().showToast(getApplicationContext(), "删除成功");
    }

    @Override
    protected void onProgressDialogCancel() {

    }
}
