/*
 * Shows one picture-set item: a ViewPager of pictures with a caption per page, author info, a
 * comment box, collect and follow toggles, and a share popup. initDatas shows a dialog and asks
 * the presenter for the item by infoId. When a "cookie" preference exists, it also asks whether
 * the item is collected. The presenter answers through the HomeDetailView callbacks. showDetail
 * parses the item's content into picInfoList, which both the pager adapter and onPageSelected
 * read, and then asks for the author's follow status. The host activity must implement Inter,
 * which receives new comments and opens the comment list.
 */
package com.briterel.dakahao.extra.ui.fragment.pics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BaseFragemnt;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.bean.HomeCommentMoreBean;
import com.briterel.dakahao.bean.HomeDetailBean;
import com.briterel.dakahao.bean.PlBean;
import com.briterel.dakahao.bean.StatusInfoBean;
import com.briterel.dakahao.event.InfoCollectEvent;
import com.briterel.dakahao.event.UserCollectEvent;
import com.briterel.dakahao.extra.bean.BeanPicInfo;
import com.briterel.dakahao.extra.event.EventPL;
import com.briterel.dakahao.extra.presenter.TJDetailPresenter;
import com.briterel.dakahao.extra.utils.RouterUtils;
import com.briterel.dakahao.ui.activity.LoginActivity;
import com.briterel.dakahao.ui.activity.UserSpaceActivity;
import com.briterel.dakahao.ui.adapter.NewViewPageAdapter;
import com.briterel.dakahao.ui.view.HomeDetailView;
import com.briterel.dakahao.utils.LoginUtils;
import com.briterel.dakahao.utils.MyUiLinstener;
import com.briterel.dakahao.utils.SharedPreferencesUtil;
import com.briterel.dakahao.utils.ToastUtils;
import com.briterel.dakahao.views.SharePopWindow;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TJFragment extends BaseFragemnt<BaseView, TJDetailPresenter> implements HomeDetailView, SharePopWindow.OnItemClickListener, View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Item id read from the arguments in onCreate; every presenter call and the share action use
     * it.
     */
    private int infoId;
    /**
     * Mirrors the collected state reported to showInfoCollected; clicking the collect icon picks
     * decollectInfo or collectInfo from it.
     */
    private boolean iscollect;
    private InputMethodManager imm;
    private SharePopWindow mSharePop;
    private IWXAPI wxApi;
    private Tencent mTencent;
    private int type;
    /**
     * Author id set in showDetail; it stays 0 until then, so follow and profile actions taken
     * before the load use 0.
     */
    private int userid;
    private int ivtype;
    /**
     * Host activity cast in onAttach; comment results and the comment-list request go through it.
     */
    private Inter inter;
    private ArrayList<String> images;
    private String content;
    /**
     * Starts empty, so onPageSelected shows nothing until showDetail fills it.
     */
    private List<BeanPicInfo> picInfoList = new ArrayList<>();
    private NewViewPageAdapter adapter;

    @BindView(R.id.homedetail_pub_ed)
    EditText mPubEd;
    @BindView(R.id.home_detail_share)
    ImageView mShareIv;
    @BindView(R.id.homedetail_pub_btn)
    Button mPubBtn;
    @BindView(R.id.homedetail_collect_iv)
    ImageView mCollectIv;
    @BindView(R.id.title_back)
    ImageView title_back;
    @BindView(R.id.homesrc_deatil_usericon)
    ImageView mUserIconIv;
    @BindView(R.id.homesrc_deatil_v)
    ImageView mUsetVIv;
    @BindView(R.id.homesrc_deatil_username)
    TextView mUserNameTv;
    @BindView(R.id.homesrc_deatil_fans)
    TextView mUserFansTv;
    @BindView(R.id.homesrc_deatil_gz)
    TextView mCollectTv;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.detail_pl)
    TextView detail_pl;
    @BindView(R.id.vp_tj)
    ViewPager vp_tj;

    /**
     * Fallback share image; setOnItemClick overwrites it with the item's first URL, and the new
     * value persists for later shares.
     */
    private String imageurl = "http://www.app.example/Public/images/logo1-01.png";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement Inter.
        this.inter = (Inter) activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The fragment must be created with arguments; a missing "id" key yields 0 from
        // Bundle.getInt.
        infoId = getArguments().getInt("id");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initViews() {
        // Creates the WeChat and QQ SDK handles that RouterUtils.dealShare uses when a share
        // target is picked.
        wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity().getApplicationContext());
        mSharePop = new SharePopWindow(getActivity());
        mSharePop.setOnItemClickListener(this);
        mShareIv.setOnClickListener(this);
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mCollectIv.setOnClickListener(this);
        mUserIconIv.setOnClickListener(this);
        mPubBtn.setOnClickListener(this);
        mCollectTv.setOnClickListener(this);
        title_back.setOnClickListener(this);
        // Lets a long caption scroll inside tv_content instead of being cut off.
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        detail_pl.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        showDialog();
        presenter.LoadHomeDetail(infoId);
        // Throughout this class, a non-null "cookie" preference is the logged-in test. Without it,
        // no collect status is requested and the icon keeps its layout default.
        if (SharedPreferencesUtil.getInstance().getString("cookie") != null) {
            presenter.isInfoCollect(String.valueOf(infoId));
        }
        // Replaces the popup built in initViews with one built on getContext(), and registers this
        // fragment again as its listener.
        mSharePop = new SharePopWindow(getContext());
        mSharePop.setOnItemClickListener(this);
    }

    @Override
    public TJDetailPresenter initPresenter() {
        return new TJDetailPresenter(this, getContext(), this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_detail_tj;
    }

    @Override
    public void showDetail(HomeDetailBean result) {
        try {
            // All parsing sits in one try block. If any step throws, for example when content is
            // not a JSON array of BeanPicInfo or the list is empty at get(0), the remaining steps
            // are skipped, the error is printed and the dialog below is still dismissed. With 5
            // pictures whose first text is "A", the caption reads "1/5 A".
            infobean = result.getData().getInformation();
            userid = infobean.getUser_id();
            images = (ArrayList<String>) infobean.getUrl();
            content = infobean.getContent();
            picInfoList = JSONArray.parseArray(content, BeanPicInfo.class);
            adapter = new NewViewPageAdapter(getActivity(), picInfoList);
            vp_tj.setAdapter(adapter);
            vp_tj.setCurrentItem(0);
            vp_tj.addOnPageChangeListener(this);
            tv_content.setText("1/" + picInfoList.size() + " " + picInfoList.get(0).getText());
            detail_pl.setText(String.valueOf(infobean.getPl()));


            if (infobean.getTupload().startsWith("w")) {
                Glide.with(getActivity()).load("http://" + infobean.getTupload()).into(mUserIconIv);
            } else {
                Glide.with(getActivity()).load(infobean.getTupload()).into(mUserIconIv);
            }
            // Only the value 3 reveals mUsetVIv; other values leave it as the layout sets it.
            if (infobean.getMeberf() == 3) {
                mUsetVIv.setVisibility(View.VISIBLE);
            }
            try {
                mUserNameTv.setText(new String(infobean.getUname().getBytes(), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        dimissDialog();
        //查看是否收藏
        if (SharedPreferencesUtil.getInstance().getString("cookie") != null) {
            // Runs even when parsing failed, in which case userid keeps its previous value.
            presenter.isUserCollect(userid);
        }

    }

    @Override
    public void showCommentMore(HomeCommentMoreBean result) {

    }

    @Override
    public void showPl(final PlBean result) {
        // The count on screen (set from getPl() in showDetail) goes up by one per comment, not a
        // fresh fetch: "12" shows 13. EventPL lets other screens refresh for this infoId.
        mPubEd.setText("");
        dimissDialog();
        // Hands the new comment to the host activity.
        inter.showP1(result);
        // Needs detail_pl to hold digits; otherwise parseInt throws NumberFormatException.
        detail_pl.setText(String.valueOf(Integer.parseInt(detail_pl.getText().toString()) + 1));
        EventBus.getDefault().post(new EventPL(infoId));

    }

    @Override
    public void showCollectTrue(String result) {
        // result is the new label. "关注" sends UserCollectEvent(2), sets the plain background and
        // shows a toast. "已关注" sends UserCollectEvent(1), sets the highlighted background and
        // shows a toast. Any other string only sets "已关注" and the highlighted background, with no
        // event or toast.
        dimissDialog();
        if (result.equals("关注")) {
            EventBus.getDefault().post(new UserCollectEvent(2));
            mCollectTv.setText(result);
            mCollectTv.setBackground(getResources().getDrawable(R.drawable.collect_back));
            ToastUtils.getInstance().showToast(getActivity().getApplicationContext(), "取消成功");
        } else if (result.equals("已关注")) {
            EventBus.getDefault().post(new UserCollectEvent(1));
            mCollectTv.setText(result);
            mCollectTv.setBackground(getResources().getDrawable(R.drawable.collect_back_92));
            ToastUtils.getInstance().showToast(getActivity().getApplicationContext(), "关注成功");
        } else {
            mCollectTv.setText("已关注");
            mCollectTv.setBackground(getResources().getDrawable(R.drawable.collect_back_92));
        }
    }

    @Override
    public void startlogin() {
        dimissDialog();
        ToastUtils.getInstance().showToast(getActivity().getApplicationContext(), "登陆信息已失效，请重新登陆");
        // FLAG_ACTIVITY_SINGLE_TOP reuses LoginActivity if it is already on top, and the extra
        // "from" is set to 2.
        startActivity(new Intent(getActivity(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("from", 2));
    }

    @Override
    public void showZan(int type, StatusInfoBean result) {

    }

    @Override
    public void showZanPl(int type, StatusInfoBean result) {

    }

    @Override
    public void showInfoCollected(String result) {
        // "0" marks the item collected without an event or toast. "1" marks it collected with
        // InfoCollectEvent(1) and a toast. "2" marks it uncollected with InfoCollectEvent(2) and a
        // toast. Any other value changes nothing.
        if (result.equals("0")) {
            iscollect = true;
            mCollectIv.setImageResource(R.mipmap.my_dt);
        } else if (result.equals("1")) {
            iscollect = true;
            EventBus.getDefault().post(new InfoCollectEvent(1));
            mCollectIv.setImageResource(R.mipmap.my_dt);
            ToastUtils.getInstance().showToast(getActivity().getApplicationContext(), "收藏成功");
        } else if (result.equals("2")) {
            EventBus.getDefault().post(new InfoCollectEvent(2));
            iscollect = false;
            mCollectIv.setImageResource(R.mipmap.comment_pub_star);
            ToastUtils.getInstance().showToast(getActivity().getApplicationContext(), "取消成功");
        }
    }

    @Override
    public void showError() {
        dimissDialog();
        showErrors();
    }

    HomeDetailBean.DataBean.InformationBean infobean;

    @Override
    public void setOnItemClick(View v) {
        // After the detail has loaded, the share uses the item's title, letters and first image
        // URL, if any. Before that it uses fixed text and the current imageurl.
        if (infobean != null) {
            List<String> url = infobean.getUrl();
            if (url.size() > 0) {
                imageurl = url.get(0);
            }
            RouterUtils.dealShare(infoId, infobean.getTitle(), infobean.getLetters(), v,
                    mSharePop, getActivity(), mTencent, wxApi, imageurl);
        } else {
            RouterUtils.dealShare(infoId, "示例应用 最贴心的内容互动与服务平台，更多功能即将上线", "示例应用 最贴心的内容互动与服务平台，更多功能即将上线"
                    , v, mSharePop, getActivity(), mTencent, wxApi, imageurl);
        }

    }

    @Override
    public void showDownloadedGif(String path) {

    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. The branches that need a login send the user to LoginUtils.login
        // when no "cookie" preference exists.
        switch (v.getId()) {
            case R.id.detail_pl:
                inter.showPllist(infoId);
                break;
            case R.id.home_detail_share:
                mSharePop.showAtLocation(mShareIv, Gravity.TOP, 0, 0);
                break;
            case R.id.homedetail_collect_iv:
                if (SharedPreferencesUtil.getInstance().getString("cookie") == null) {
                    LoginUtils.login(getActivity());
                } else {
                    if (iscollect) {
                        presenter.decollectInfo(infoId);
                    } else {
                        presenter.collectInfo(infoId);
                    }
                }
                break;
            case R.id.homedetail_pub_btn:
                if (SharedPreferencesUtil.getInstance().getString("cookie") == null) {
                    LoginUtils.login(getActivity());
                } else {
                    // Uses String.length, so two UTF-16 chars pass. Shorter input only shows a
                    // toast and nothing is posted.
                    if (mPubEd.getText().toString().length() < 2) {
                        ToastUtils.getInstance().showToast(getActivity().getApplicationContext(), "最少输入两个字");
                    } else {
                        showDialog();
                        // toggleSoftInput flips the keyboard, so it hides the keyboard when it is
                        // showing.
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        presenter.Pl(String.valueOf(infoId), mPubEd.getText().toString());
                    }
                }
                break;
            case R.id.homesrc_deatil_zan:
                if (SharedPreferencesUtil.getInstance().getString("cookie") == null) {
                    LoginUtils.login(getActivity());
                } else {
                    // type is 1 for the zan view and 2 for the zandown view, and is passed
                    // straight to presenter.zan.
                    type = 1;
                    presenter.zan(type, infoId);
                }
                break;
            case R.id.homesrc_deatil_zandown:
                if (SharedPreferencesUtil.getInstance().getString("cookie") == null) {
                    LoginUtils.login(getActivity());
                } else {
                    type = 2;
                    presenter.zan(type, infoId);
                }
                break;
            case R.id.homesrc_deatil_gz:
                if (SharedPreferencesUtil.getInstance().getString("cookie") == null) {
                    LoginUtils.login(getActivity());
                } else {
                    showDialog();
                    // Only the exact label "关注" sends a follow request; any other label sends an
                    // unfollow request.
                    if (mCollectTv.getText().equals("关注")) {
                        presenter.collect(userid);
                    } else {
                        presenter.decollect(userid);
                    }
                }
                break;
            case R.id.homesrc_deatil_usericon:
                // The stored "userid" defaults to -1. When it matches the author, a toast points
                // to '我的' instead of opening UserSpaceActivity.
                if (SharedPreferencesUtil.getInstance().getInt("userid", -1) == userid) {
                    ToastUtils.getInstance().showToast(getActivity().getApplicationContext(), "查看自己的信息请前往'我的'");
                } else {
                    startActivity(new Intent(getActivity(), UserSpaceActivity.class).putExtra("id", userid));
                }
                break;
            case R.id.title_back:
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 300 shows the dialog and re-queries both the follow status and the
        // collect status.
        if (resultCode == 300) {
            showDialog();
            presenter.isUserCollect(userid);
            presenter.isInfoCollect(String.valueOf(infoId));
        }
        // Every result is passed to the QQ SDK, whatever its request code.
        Tencent.onActivityResultData(requestCode, resultCode, data, new MyUiLinstener(getActivity()));
        // QQ SDK share callbacks
        if (requestCode == 10100) {
            if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                Tencent.handleResultData(data, new MyUiLinstener(getActivity()));
            }
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position counts from 0 but the label counts from 1: page index 2 of 5 shows "3/5 " plus
        // that page's text. The bound check skips pages beyond picInfoList.
        int i = position + 1;
        if (i <= picInfoList.size()) {
            tv_content.setText(i + "/" + picInfoList.size() + " " + picInfoList.get(position).getText());
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Implemented by the host activity; in this class only showP1 and showPllist are called.
     */
    public interface Inter {
        void showP1(PlBean result);

        void showPlRl(int pl);

        void back();

        void showPllist(int infoId);
    }

}
