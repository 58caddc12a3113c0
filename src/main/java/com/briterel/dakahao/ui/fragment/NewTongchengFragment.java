/*
 * Hosts two child tabs, a TongchengItemFragment and a CardWallFragment, in main_replace_layout; a
 * RadioGroup switches between them by hiding and showing them by tag, and the "typeInfo" argument
 * picks the first tab. On the first location fix, a background thread reads the citys.txt asset,
 * builds a BeanArea tree from its JSON and picks the node whose code equals the fix's adCode. The
 * thread then posts message 0 to the handler, which asks AdvertisingPresenter for ads for that
 * node's province, city and district codes; advertisingSuccess adds a banner built from them to
 * the collapsing toolbar. currentDistictCode is written before the thread starts, while
 * currentArea, provinceList and the three selected codes are written by the thread and read by the
 * handler.
 */
package com.briterel.dakahao.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.LocationBaseFragemnt;
import com.briterel.dakahao.extra.bean.card.BeanAdvertising;
import com.briterel.dakahao.extra.bean.index.BeanArea;
import com.briterel.dakahao.extra.bean.location.BeanAddress;
import com.briterel.dakahao.extra.presenter.index.AdvertisingPresenter;
import com.briterel.dakahao.extra.ui.adapter.card.AdvertisingAdapter;
import com.briterel.dakahao.extra.ui.fragment.index.CardWallFragment;
import com.briterel.dakahao.extra.ui.view.banner.BannerView;
import com.briterel.dakahao.extra.ui.view.index.AdvertisingView;
import com.briterel.dakahao.utils.StringUtils;
import com.briterel.dakahao.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class NewTongchengFragment extends LocationBaseFragemnt<BaseView, AdvertisingPresenter> implements AdvertisingView {
    /**
     * Argument key: 0 opens the list tab, and any other value opens the card wall.
     */
    private static final String ARG_TYPE_INFO = "typeInfo";
    @BindView(R.id.main_replace_layout)
    FrameLayout mFramLayout;
    @BindView(R.id.rb_location_new)
    RadioButton rb_location_new;
    @BindView(R.id.rb_location_card)
    RadioButton rb_location_card;
    @BindView(R.id.main_rg)
    RadioGroup mRg;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbar_layout;
    private int typeInfo = 0;

    private AdvertisingAdapter mAdapter;
    private BannerView bannerView;
    private List<BeanAdvertising> advertisings = new ArrayList<>(); //广告信息
    private BeanArea currentArea; //当前位置信息
    /**
     * The adCode of the first location fix; initChild compares every parsed code against it.
     */
    private String currentDistictCode; //当前的拼接的code
    private boolean firstFlag= true; //第一次获取到位置

    private List<BeanArea> provinceList = new ArrayList<>();//省集合
    /**
     * These stay "" unless initChild finds a node whose code matches currentDistictCode.
     */
    private String proviceCode = ""; //当前选中的省code
    private String cityCode = ""; //当前选中的市code
    private String distinctCode = ""; //当前选中的区code

    /**
     * The type is stored in the arguments rather than a field, so it survives the fragment being
     * recreated.
     */
    public static NewTongchengFragment newInstance(int type) {
        NewTongchengFragment jobFragment = new NewTongchengFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_TYPE_INFO,type);
        jobFragment.setArguments(args);
        return jobFragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_new_tongcheng;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            typeInfo = getArguments().getInt(ARG_TYPE_INFO,0);
        }
    }

    @Override
    protected void initViews() {
        // The dialog stays up until initLocation hides it on the first fix.
        showWaitDialog("正在获取地理位置",false);
        // The tags given here are the ones the check listener uses to find the children again.
        if(typeInfo==0){
            rb_location_new.setChecked(true);
            getChildFragmentManager().beginTransaction().add(R.id.main_replace_layout, new TongchengItemFragment(), "tongchengItemFragment")
                    .commit();
        }else{
            rb_location_card.setChecked(true);
            getChildFragmentManager().beginTransaction().add(R.id.main_replace_layout, new CardWallFragment(), "cardWallFragment")
                    .commit();
        }
        // Both children are hidden and only the checked one is shown or created, so each tab keeps
        // its instance and state across switches; commitAllowingStateLoss lets a switch go through
        // even after state has been saved.
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                TongchengItemFragment tongchengItemFragment = (TongchengItemFragment) fragmentManager
                        .findFragmentByTag("tongchengItemFragment");
                CardWallFragment cardWallFragment = (CardWallFragment) fragmentManager
                        .findFragmentByTag("cardWallFragment");
                if(tongchengItemFragment!=null){
                    transaction.hide(tongchengItemFragment);
                }
                if(cardWallFragment!=null){
                    transaction.hide(cardWallFragment);
                }
                // For example, checking the card tab for the first time hides the list and adds a
                // CardWallFragment; switching back shows the existing list instance again.
                switch (checkedId){
                    case R.id.rb_location_new:
                        if(tongchengItemFragment==null){
                            transaction.add(R.id.main_replace_layout, new TongchengItemFragment(), "tongchengItemFragment");
                        }else{
                            transaction.show(tongchengItemFragment);
                        }
                        break;
                    case R.id.rb_location_card:
                        if(cardWallFragment==null){
                            transaction.add(R.id.main_replace_layout, new CardWallFragment(), "cardWallFragment");
                        }else{
                            transaction.show(cardWallFragment);
                        }
                        break;
                    default:
                        break;

                }
                transaction.commitAllowingStateLoss();
            }
        });
    }

    @Override
    protected void initDatas() {

    }

    private void initLocationDatas() {
    }

    @Override
    public AdvertisingPresenter initPresenter() {
        // The fragment acts as both the view and the callback target, so results arrive in
        // advertisingSuccess.
        return new AdvertisingPresenter(this,getContext(),this);
    }

    @Override
    protected void initLocationError() {

    }

    @Override
    protected void onProgressDialogCancel() {

    }

    @Override
    protected void initLocation(BeanAddress location) {
        // Only the first fix triggers parsing, so provinceList is filled once.
        if(firstFlag){
            firstFlag = false;
            hideWaitDialog();
            // Stored before the thread starts, so the thread sees the value.
            currentDistictCode = location.getAdCode();
            new Thread() {
                @Override
                public void run() {
                    try {
                        // Reads the whole asset in 1 MB chunks into memory and decodes it with the
                        // platform default charset.
                        InputStream open = getResources().getAssets().open("citys.txt");
                        String result;
                        int length = 1024 * 1024;
                        byte[] buffer = new byte[length];
                        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
                        while (true) {
                            int read = open.read(buffer);
                            if (read == -1)
                                break;
                            byteBuffer.write(buffer, 0, read);
                        }
                        open.close();
                        byteBuffer.close();
                        result = byteBuffer.toString();
                        JSONObject json = JSONObject.parseObject(result);
                        // Parsing starts from the root key "86", whose entries become
                        // provinceList.
                        initProvinceDatas("86", json);
                        // Message 0 is sent both on success and after a caught failure, so the
                        // handler runs either way and reports a missing location when no node
                        // matched.
                        handler.sendEmptyMessage(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(0);
                    }
                    super.run();
                }
            }.start();
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Requests ads only when the matched node has a parent and a grandparent: a
                // district "D" under city "C" under province "P" calls advertising("P", "C", "D");
                // anything less shows the toast.
                if(currentArea!=null&&currentArea.getParent()!=null&&currentArea.getParent().getParent()!=null){
                    presenter.advertising(currentArea.getParent().getParent().getCode(),currentArea.getParent().getCode(),currentArea.getCode());
                }else{
                    ToastUtils.getInstance().showToast(getContext(),"没有获取到地理位置信息");
                }
            }
        }
    };

    /**
     * The object under code is re-serialised and split on commas; each piece longer than four
     * characters is split on ':', and braces and quotes are stripped to give the code and the
     * name. {"11":"Alpha","12":"Beta"} becomes provinces 11/Alpha and 12/Beta. A missing key
     * throws, and the calling thread catches it.
     */
    private void initProvinceDatas(String code, JSONObject json) {
        String string = json.getJSONObject(code).toJSONString();
        String[] split = string.split(",");
        for(int i=0;i<split.length;i++){
            String s = split[i];
            if(!StringUtils.isEmpty(s)&&s.length()>4){
                String[] split1 = s.split(":");
                BeanArea area = new BeanArea();
                area.setCode(split1[0].replace("{","").replace("}","").replace("\"",""));
                area.setName(split1[1].replace("{","").replace("}","").replace("\"",""));
                provinceList.add(area);
                initChild(area,json);
            }

        }
    }

    /**
     * Recursive: each child's code is looked up as a top-level key of the same JSON, so the tree's
     * depth follows the data, and codes with no key of their own become leaves. An empty object
     * "{}" is only 2 characters long and is skipped.
     */
    private void initChild(BeanArea area, JSONObject json) {
        JSONObject childJson = json.getJSONObject(area.getCode());
        if(childJson!=null){
            String s = childJson.toJSONString();
            if(!StringUtils.isEmpty(s)&&s.length()>4){
                String[] split = s.split(",");
                for(int j=0;j<split.length;j++){
                    String s1 = split[j];
                    if(!StringUtils.isEmpty(s1)){
                        if(s1.contains(":")){
                            String[] split1 = s1.split(":");
                            BeanArea area1 = new BeanArea();
                            area1.setParent(area);
                            String code = split1[0].replace("{","").replace("}","").replace("\"","");
                            area1.setCode(code);
                            area1.setName(split1[1].replace("{","").replace("}","").replace("\"",""));
                            area.getChilds().add(area1);
                            initChild(area1,json);
                            // When several nodes share the code, the last one visited wins; the
                            // three selected codes come from the node, its parent and its
                            // grandparent.
                            if(currentDistictCode.equals(code)){
                                currentArea = area1;
                                proviceCode = currentArea.getParent().getParent().getCode();
                                cityCode = currentArea.getParent().getCode();
                                distinctCode = currentArea.getCode();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void advertisingSuccess(List<BeanAdvertising> advertisings) {
        // Builds an adapter and a banner from the returned list; each call adds one more banner
        // view to the toolbar layout.
        mAdapter = new AdvertisingAdapter(getContext(),advertisings);
        bannerView = new BannerView<BeanAdvertising>(getContext(), advertisings,mAdapter, R.layout.customviewpager);
        toolbar_layout.addView(bannerView.getBannerView());
    }

    @Override
    public void showError() {

    }

    /**
     * Uses each RadioButton's tag as a child fragment tag and hides the fragments whose buttons
     * are unchecked, one transaction per button; every child of mRg must be a RadioButton or the
     * cast fails.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (mRg != null) {
            for (int i = 0; i < mRg.getChildCount(); i++) {
                RadioButton childAt = (RadioButton) mRg.getChildAt(i);
                FragmentManager supportFragmentManager = getChildFragmentManager();
                Fragment fragment = supportFragmentManager.findFragmentByTag((String) childAt.getTag());
                FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                if (fragment != null) {
                    if (!childAt.isChecked()) {//如果当前fragment没被选中
                        fragmentTransaction.hide(fragment);
                    }
                }
                fragmentTransaction.commit();
            }
        }
    }
}
