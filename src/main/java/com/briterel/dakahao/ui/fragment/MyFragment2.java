/*
 * Shows the signed-in user's profile screen: a header of counters, name, signature, cover and
 * avatar sits above a paged list of the user's own posts, with a message badge and a popup for
 * changing the cover. Each entry point decides whether a user is signed in by checking for a
 * non-null "cookie" in SharedPreferencesUtil, then either shows the login button or asks the
 * presenter for the header info, a list page and the message count. Presenter results come back
 * through showHeadInfo, showDt, showdelete and showMessageCOunt, while the EventBus subscribers
 * patch single header fields. The adapter and page fields together decide whether showDt rebuilds
 * the list or appends to it, and loginResultPending stops a resume from repeating requests that a
 * login result already made.
 */
package com.briterel.dakahao.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.bumptech.glide.Glide;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BaseFragemnt;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.DakhApplocation;
import com.briterel.dakahao.bean.MesageCountBean;
import com.briterel.dakahao.bean.MyDtBean;
import com.briterel.dakahao.bean.MyHeadBean;
import com.briterel.dakahao.bean.UserSpaceBean;
import com.briterel.dakahao.event.ExitEvent;
import com.briterel.dakahao.event.InfoCollectEvent;
import com.briterel.dakahao.event.PubSuccessEvent;
import com.briterel.dakahao.event.UCoverChangeEvent;
import com.briterel.dakahao.event.UIconChangeEvent;
import com.briterel.dakahao.event.UNameChangeEvent;
import com.briterel.dakahao.event.USignChangeEvent;
import com.briterel.dakahao.event.UserCollectEvent;
import com.briterel.dakahao.ui.activity.ChangeBackActivity;
import com.briterel.dakahao.ui.activity.LoginActivity;
import com.briterel.dakahao.ui.activity.MessageActivity;
import com.briterel.dakahao.ui.activity.MyCollectActivity;
import com.briterel.dakahao.ui.activity.MyCollectUserAtivity;
import com.briterel.dakahao.ui.activity.SetActivity;
import com.briterel.dakahao.ui.adapter.ARecyclerBaseAdapter;
import com.briterel.dakahao.ui.adapter.UserSpaceAdapter;
import com.briterel.dakahao.ui.presenter.MyPresenter;
import com.briterel.dakahao.ui.view.MyView;
import com.briterel.dakahao.ui.widget.footer.LoadMoreFooterView;
import com.briterel.dakahao.utils.LoginUtils;
import com.briterel.dakahao.utils.NetWorkUtils;
import com.briterel.dakahao.utils.SharedPreferencesUtil;
import com.briterel.dakahao.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the presenter's MyView, the click listener for the header, login button and popup, and
 * the adapter's delete callback.
 */
public class MyFragment2 extends BaseFragemnt<BaseView,MyPresenter> implements MyView,View.OnClickListener, UserSpaceAdapter.MyDeleteInter {

    private static final String TAG = "MyFragment2";
    TextView mLiuLanTv;
    TextView mEareTv;
    TextView mKafenTv;
    TextView mGunZhunTv;
    TextView mJiFenTv;
    TextView mShouCangTv;
    LinearLayout mShouCangRl;
    TextView mUserSignTv;//签名
    TextView mUserNameTv;
    ImageView mLoginIconIv;//用户头像
    ImageView mTopBackIv;//顶部背景
    ImageView mMessageIv;//消息
    private TextView mMessageCountTv;//消息数量
    ImageView mSetIv;//设置
    LinearLayout mGunZhunRl;
    @BindView(R.id.fragment_my_list)
    IRecyclerView mList;
    private ARecyclerBaseAdapter adapter;
    private List<UserSpaceBean.DataBean.MessageDataBean> data;
    /**
     * Zero-based index of the last list page requested; load-more pre-increments it, and showDt
     * uses page 0 to tell an empty first page from the end of the list.
     */
    private int page = 0;
    @BindView(R.id.myfragment_empty)
    TextView mEmptyTv;
    @BindView(R.id.my_login_btn)
    Button mLoginBtn;
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * Built once in initViews and dismissed in onDestroyView if it is still showing.
     */
    private PopupWindow mPop;
    /**
     * Set when a login result has already requested the header, the list and the count.
     */
    private boolean loginResultPending;

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Both branches act only on a change of state, judged by the login button's visibility, so
        // showing the fragment again in the same state requests nothing and resets nothing.
        if(!hidden){
            if(SharedPreferencesUtil.getInstance().getString("cookie")!=null){
                if(mLoginBtn.getVisibility() == View.VISIBLE){
                    mLoginBtn.setVisibility(View.GONE);
                    mList.setVisibility(View.VISIBLE);
                    mLoginIconIv.setVisibility(View.VISIBLE);
                    presenter.loadMyHeadInfo();
                    presenter.getMessageCount();

                }
            }else {
                // Blanks the header the same way ExitEvent does and also hides the message badge.
                if(mLoginBtn.getVisibility() == View.GONE){
                    mLoginBtn.setVisibility(View.VISIBLE);
                    mList.setVisibility(View.GONE);
                    mKafenTv.setText("");
                    mGunZhunTv.setText("");
                    mJiFenTv.setText("");
                    mShouCangTv.setText("");
                    mLoginIconIv.setVisibility(View.GONE);
                    mUserNameTv.setText("");
                    mUserSignTv.setText("");
                    mEareTv.setText("");
                    mLiuLanTv.setText("");
                    mTopBackIv.setImageDrawable(null);
                    mMessageCountTv.setVisibility(View.GONE);

                }
            }

        }
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void initViews() {
        // The header is inflated with no parent and handed to mList as a header view, so its views
        // are looked up from this view and not from the fragment root; mLoginBtn and mList here
        // come from the generated binding.
        View view = View.inflate(getContext(),R.layout.header_fragment_my,null);
        mLiuLanTv = view.findViewById(R.id.my_liulan_tv);
        mEareTv = view.findViewById(R.id.my_eare_tv);
        mKafenTv = view.findViewById(R.id.my_kafen_tv);
        mGunZhunTv = view.findViewById(R.id.my_guanzhu_tv);
        mJiFenTv = view.findViewById(R.id.my_jifen_tv);
        mShouCangTv = view.findViewById(R.id.my_shoucang_tv);
        mShouCangRl = view.findViewById(R.id.my_shoucang_rl);
        mUserSignTv = view.findViewById(R.id.my_usersign);//签名
        mUserNameTv = view.findViewById(R.id.my_username);
        mLoginIconIv = view.findViewById(R.id.my_login_usericon_iv);//用户头像
        mTopBackIv = view.findViewById(R.id.my_userback_iv);//顶部背景
        mMessageIv = view.findViewById(R.id.my_title_message);//消息
        mMessageCountTv = view.findViewById(R.id.my_title_message_count);//消息数量
        // Stays hidden until showMessageCOunt reports a nonzero count.
        mMessageCountTv.setVisibility(View.GONE);
        mSetIv = view.findViewById(R.id.my_title_set);//设置
        mGunZhunRl = view.findViewById(R.id.my_guanzhu_rl);//关注
        mGunZhunRl.setOnClickListener(this);
        mShouCangRl.setOnClickListener(this);
        mLoginBtn.setOnClickListener(this);
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        loadMoreFooterView = (LoadMoreFooterView) mList.getLoadMoreFooterView();
        // Pull-to-refresh is off, so this list pages only through load-more.
        mList.setRefreshEnabled(false);
        mList.addHeaderView(view);
        mList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // NetWorkisok returns text, and "no" means offline: a toast is shown, the footer
                // is set to the end state and nothing is requested.
                if(NetWorkUtils.NetWorkisok(getContext()).equals("no")){
                    ToastUtils.getInstance().showToast(getContext().getApplicationContext(),"网络连接错误");
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                }else {
                    // A request goes out only if the footer allows loading and the adapter exists
                    // with at least one item; for example, after page 0 has loaded, ++page sends
                    // page 1.
                    if(loadMoreFooterView.canLoadMore() && adapter!=null && adapter.getItemCount()>0){
                        //加载更多...
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                        //请求下一页数据
                        presenter.getMyDt(++page);
                    }
                }
            }
        });



        mEmptyTv.setVisibility(View.GONE);
        mSetIv.setOnClickListener(this);
        mMessageIv.setOnClickListener(this);
        mTopBackIv.setOnClickListener(this);

        //设置背景的弹窗
        View popView = View.inflate(getContext(), R.layout.pop_change_userback, null);
        RelativeLayout topRl = popView.findViewById(R.id.changeback_top_rl);
        // A tap on the popup's top area, outside its buttons, closes it.
        topRl.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
        Button changeBackBtn = popView.findViewById(R.id.changeback_btn);
        Button cancelBtn = popView.findViewById(R.id.changeback_cacel_btn);
        // Both popup buttons are handled by this fragment's onClick through their ids.
        changeBackBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        // The popup covers the whole window and is shown at the top of the cover image.
        mPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void initDatas() {
        // Rebuilds the list state on every call (new list, page 0, new adapter), so each resume
        // drops any pages appended earlier and starts again from page 0.
        data = new ArrayList<>();
        page = 0;
        adapter = new UserSpaceAdapter(this,getContext(),data,this);
        mList.setIAdapter(adapter);

        //先判断是否登录
        if(SharedPreferencesUtil.getInstance().getString("cookie")!=null){
            // The list request starts from page 0, matching the fresh adapter above.
            mLoginBtn.setVisibility(View.GONE);
            // The flag is cleared before returning, so only the first resume after a login result
            // skips the requests.
            if(loginResultPending){
                // The login result has already requested the header, page 0 and the count.
                loginResultPending = false;
                return;
            }
            //登陆:请求头布局数据
            presenter.loadMyHeadInfo();
            //请求列表
            presenter.getMyDt(page);
            //消息条数
            presenter.getMessageCount();
        }
    }

    /**
     * initDatas runs before super.onResume, so each resume resets the list and, when logged in,
     * requests all three data sets again.
     */
    @Override
    public void onResume() {
        initDatas();
        super.onResume();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_my2;
    }

    /**
     * The new value is read from SharedPreferencesUtil, not from the event.
     */
    @Subscribe
    public void onEventMainThread(UNameChangeEvent event){
        mUserNameTv.setText(SharedPreferencesUtil.getInstance().getString("username"));
    }

    @Subscribe
    public void onEventMainThread(UserCollectEvent event){
        // Type 1 adds one to the shown follow count and any other type subtracts one, e.g. "5"
        // becomes "6"; the field must hold a number, as set by showHeadInfo.
        if(event.getType()==1){
            mGunZhunTv.setText(""+(Integer.parseInt(mGunZhunTv.getText().toString())+1));
        }else {
            mGunZhunTv.setText(""+(Integer.parseInt(mGunZhunTv.getText().toString())-1));
        }
    }

    @Subscribe
    public void onEventMainThread(InfoCollectEvent event){
        // Same rule for the collect count: type 1 adds one, any other type subtracts one.
        if(event.getType()==1){
            mShouCangTv.setText(""+(Integer.parseInt(mShouCangTv.getText().toString())+1));
        }else {
            mShouCangTv.setText(""+(Integer.parseInt(mShouCangTv.getText().toString())-1));
        }
    }

    @Subscribe
    public void onEventMainThread(USignChangeEvent event){
        mUserSignTv.setText(SharedPreferencesUtil.getInstance().getString("usersign"));
    }

    //退出登录的事件
    @Subscribe
    public void onEventMainThread(ExitEvent event){
        // Resets to the logged-out look: the same adapter is kept but its list is emptied, the
        // empty text and footer are hidden, and the header is blanked.
        mLoginBtn.setVisibility(View.VISIBLE);
        data.clear();
        adapter.notifyDataSetChanged();
        mEmptyTv.setVisibility(View.GONE);

        // Restores the footer text, which showDt may have changed to the end-of-list text.
        loadMoreFooterView.setLoadText("下拉加载更多");
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        mKafenTv.setText("");
        mGunZhunTv.setText("");
        mJiFenTv.setText("");
        mShouCangTv.setText("");
        mLoginIconIv.setVisibility(View.GONE);
        mUserNameTv.setText("");
        mUserSignTv.setText("");
        mEareTv.setText("");
        mLiuLanTv.setText("");
        mTopBackIv.setImageDrawable(null);

    }

    @Subscribe
    public void onEventMainThread(UIconChangeEvent event){
        //加载新图片
        Glide.with(getContext()).load(SharedPreferencesUtil.getInstance().getString("usericon")).into(mLoginIconIv);
    }

    @Subscribe
    public void onEventMainThread(UCoverChangeEvent event){
        Glide.with(getContext()).load(SharedPreferencesUtil.getInstance().getString("usercover")).into(mTopBackIv);
    }

    @Subscribe
    public void onEventMainThread(PubSuccessEvent event){
        // Only when an adapter exists: nulling it sends the next showDt down the rebuild branch,
        // which builds a new adapter from the page 0 result.
        if(adapter!=null){
            adapter = null;
            page = 0;
            data.clear();
            presenter.getMyDt(page);
        }
    }

    @Override
    public MyPresenter initPresenter() {
        // The fragment is passed both as the view and as the third argument, along with the
        // context.
        return new MyPresenter(this,getContext(),this);
    }

    @Override
    public void showError() {
        dimissDialog();
        showErrors();
    }

    @Override
    public void login() {
        // Uses request code 100; onActivityResult reacts to result code 300 whatever the request
        // code was.
        startActivityForResult(new Intent(getContext(), LoginActivity.class).putExtra("from",1),100);
    }

    @Override
    public void showHeadInfo(MyHeadBean bean) {
        mLoginBtn.setVisibility(View.GONE);
        // Each counter is turned into text by concatenating it with an empty string.
        mKafenTv.setText(""+bean.getData().getPink());
        mJiFenTv.setText(""+bean.getData().getIntegral());
        mShouCangTv.setText(""+bean.getData().getCollect());
        mGunZhunTv.setText(""+bean.getData().getFollow());
        mLiuLanTv.setText(""+bean.getData().getFootprint());
        DakhApplocation application = (DakhApplocation) getActivity().getApplication();
        // The area text comes from the application singleton, not from the bean.
        mEareTv.setText(DakhApplocation.getInstance().getAddr());
        try {
            //获取用户名
            mUserNameTv.setText(new String(bean.getData().getUname().getBytes(),"utf-8"));
            //获取个性签名
            mUserSignTv.setText(new String(bean.getData().getAutograph().getBytes(),"utf-8"));
            //加载顶部背景图片
            Glide.with(getContext()).load(bean.getData().getMy_cover()).error(R.mipmap.my_cover).into(mTopBackIv);
            mLoginIconIv.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(bean.getData().getTupload()).into(mLoginIconIv);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showDt(MyDtBean bean) {
        mList.setVisibility(View.VISIBLE);
        // With no adapter (after a login result or PubSuccessEvent), this page becomes the whole
        // list and the empty text shows if it has zero items; otherwise the page is appended.
        if(adapter == null){
            data.clear();
            data.addAll(bean.getData());
            adapter = new UserSpaceAdapter(this,getContext(),data,this);
            mList.setIAdapter(adapter);
            if(data.size() == 0){
                mEmptyTv.setVisibility(View.VISIBLE);
            }else {
                mEmptyTv.setVisibility(View.GONE);
            }
        }else {
            mEmptyTv.setVisibility(View.GONE);
            // A non-empty page hides the footer and is appended; an empty page shows the empty
            // text on page 0, and on a later page (e.g. page 2 returning 0 items) marks the footer
            // as the end.
            if(bean.getData().size()>0){
                //有数据
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                data.addAll(bean.getData());
                adapter.notifyDataSetChanged();
            }else {
                if(page==0){
                    mEmptyTv.setVisibility(View.VISIBLE);
                }else {
                    //没有更多
                    loadMoreFooterView.setLoadText("没有更多了");
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                }

            }

        }

    }

    @Override
    public void showdelete(int position) {
        // The position is the one passed to delete and carried through presenter.deleteDt; when
        // the last item goes, the empty text shows and the footer is hidden.
        data.remove(position);
        //列表已为空
        if(data.size()==0){
            mEmptyTv.setVisibility(View.VISIBLE);
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public void showMessageCOunt(MesageCountBean bean) {
        // The badge shows if either the comment count or the inform count is above zero; this
        // method never hides it, which happens on tapping the message icon or in the logged-out
        // branch of onHiddenChanged.
        if(bean!=null && bean.getData()!=null && bean.getData().getSystem_comment()>0){
            mMessageCountTv.setVisibility(View.VISIBLE);
        }
        if(bean!=null && bean.getData()!=null && bean.getData().getSystem_inform()>0){
            mMessageCountTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //登陆
        if(resultCode == 300){
            // Clears the adapter. The resume that follows builds a fresh one and skips its own requests.
            adapter = null;
            loginResultPending = true;
            //登陆:请求头布局数据
            presenter.loadMyHeadInfo();
            //请求列表
            presenter.getMyDt(0);
            //消息条数
            presenter.getMessageCount();
        }
        //收藏资料列表返回请求数量
        if(resultCode == 400 ){
            // Here data is the returned Intent, which hides the list field of the same name; a
            // missing extra shows as -1.
            if(data!=null) {
                int count = data.getIntExtra("count", -1);
                mShouCangTv.setText("" + count);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Branches that need a user check the cookie and call LoginUtils.login when it is absent;
        // only the login button goes through login(), which is started for a result, and settings
        // opens without a check.
        switch (v.getId()){
            //收藏
            case R.id.my_shoucang_rl:
                //判断是否登录
                if(SharedPreferencesUtil.getInstance().getString("cookie")==null){
                    LoginUtils.login(getContext());
                }else {
                    //收藏列表
                    startActivityForResult(new Intent(getContext(), MyCollectActivity.class),200);
                }
                break;
            //设置
            case R.id.my_title_set:
                startActivity(new Intent(getContext(), SetActivity.class));
                break;
            //消息
            case R.id.my_title_message:
                //判断是否登录
                if(SharedPreferencesUtil.getInstance().getString("cookie")==null){
                    LoginUtils.login(getContext());
                }else {
                    // Opening messages clears the badge here before the activity starts.
                    if(mMessageCountTv.getVisibility() == View.VISIBLE){
                        mMessageCountTv.setVisibility(View.GONE);
                    }
                    startActivity(new Intent(getContext(), MessageActivity.class));
                }
                break;
            //点击背景图:设置背景图
            case R.id.my_userback_iv:
                if(SharedPreferencesUtil.getInstance().getString("cookie")==null){
                    LoginUtils.login(getContext());
                }else {
                    mPop.showAtLocation(mTopBackIv, Gravity.TOP, 0, 0);
                }
                break;
            //关注
            case R.id.my_guanzhu_rl:
                //判断是否登录
                if(SharedPreferencesUtil.getInstance().getString("cookie")==null){
                    LoginUtils.login(getContext());
                }else {
                    startActivity(new Intent(getContext(), MyCollectUserAtivity.class));
                }
                break;
            //登陆界面
            case R.id.my_login_btn:
                login();
                break;
            case R.id.changeback_btn:
                // Dismissed first, so the popup closes whether or not login is needed.
                mPop.dismiss();
                //判断是否登录
                if(SharedPreferencesUtil.getInstance().getString("cookie")==null){
                    LoginUtils.login(getContext());
                }else {
                    startActivity(new Intent(getContext(), ChangeBackActivity.class));
                }
                break;
            case R.id.changeback_cacel_btn:
                mPop.dismiss();
                break;
            default:
                break;



        }

    }


    @Override
    public void onDestroyView() {
        // Closes a showing popup so it does not outlive the fragment's view.
        if(mPop != null && mPop.isShowing()){
            mPop.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void delete(int position, int id) {
        // Asks for confirmation; "确定" calls presenter.deleteDt(id, position), whose result is
        // expected back through showdelete, and "取消" only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("是否删除");
        builder.setNegativeButton("取消",null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.deleteDt(id,position);
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();
        // After this, back and outside taps do not close the dialog, so only its two buttons can.
        dialog.setCancelable(false);

    }
}
