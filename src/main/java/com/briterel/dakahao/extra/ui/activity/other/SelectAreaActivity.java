/*
 * Lets the user pick a province, city and district from three linked spinners, then returns the
 * choice to the caller. On the first location fix, a background thread reads the citys.txt asset.
 * The asset is a flat JSON map from a parent code to an object of child code and name, and the
 * thread builds a three-level BeanArea tree from the key "86". A Handler then fills the spinners
 * on the main thread. Spinner listeners keep the code and name fields in step with the selection,
 * and the button writes those fields into both the result Intent and shared preferences.
 */
package com.briterel.dakahao.extra.ui.activity.other;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.LocationToolbarBaseActivity;
import com.briterel.dakahao.extra.bean.index.BeanArea;
import com.briterel.dakahao.extra.bean.location.BeanAddress;
import com.briterel.dakahao.extra.ui.adapter.index.AreaAdapter;
import com.briterel.dakahao.extra.ui.view.ImageTextView;
import com.briterel.dakahao.utils.SharedPreferencesUtil;
import com.briterel.dakahao.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SelectAreaActivity extends LocationToolbarBaseActivity  implements View.OnClickListener{
    @BindView(R.id.sp_province)
    AppCompatSpinner sp_province;
    @BindView(R.id.sp_city)
    AppCompatSpinner sp_city;
    @BindView(R.id.sp_distinct)
    AppCompatSpinner sp_distinct;
    @BindView(R.id.tv_address_top)
    ImageTextView tv_address_top;
    @BindView(R.id.bt_select_area)
    Button bt_select_area;

    /**
     * Each adapter is replaced whenever its parent level changes, so the listeners always read
     * items through whichever adapter is current.
     */
    private AreaAdapter provinceAdapter;
    private AreaAdapter cityAdapter;
    private AreaAdapter distinctAdapter;
    /**
     * Guards initLocation so the asset is parsed once, even if more location updates arrive.
     */
    private boolean firstFlag = true;
    /**
     * The loader thread fills this list, and it is only handed to an adapter after the handler
     * message, so no spinner sees it half built.
     */
    private List<BeanArea> provinceList = new ArrayList<>();
    /**
     * These six fields are the selection that onClick returns. They stay empty until a located
     * district matches during parsing or a spinner reports a selection.
     */
    private String proviceCode = "";
    private String proviceName = "";
    private String cityCode = "";
    private String cityName = "";
    private String distinctCode = "";
    private String distinctName = "";
    /**
     * District code from the location fix; initChild compares each district code against it while
     * building the tree.
     */
    private String currentDistictCode;
    private BeanArea currentArea;


    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.textblue);

    }

    @Override
    protected int getToolbarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_select_area;
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    public void initViews() {
        bt_select_area.setOnClickListener(this);
        // Choosing a province rebuilds the city spinner from its children and the district spinner
        // from the first city's children, and resets both codes to those first entries.
        sp_province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                BeanArea bladearea = (BeanArea) provinceAdapter.getItem(position);
                proviceCode = bladearea.getCode();
                proviceName = bladearea.getName();
                List<BeanArea> beanCitys = bladearea.getChilds();
                // Only the codes are reset here; cityName and distinctName keep their earlier
                // values until their own spinners report a selection.
                if (beanCitys.size() > 0) {
                    BeanArea area = beanCitys.get(0);
                    cityCode = area.getCode();
                    cityAdapter = new AreaAdapter(beanCitys, context);
                    sp_city.setAdapter(cityAdapter);
                    List<BeanArea> beanDistincts = beanCitys.get(0).getChilds();
                    if (beanDistincts.size() > 0) {
                        BeanArea distinctArea = beanDistincts.get(0);
                        distinctCode = distinctArea.getCode();
                        distinctAdapter = new AreaAdapter(beanDistincts, context);
                        sp_distinct.setAdapter(distinctAdapter);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Choosing a city rebuilds only the district list. Because the "whole area" entry comes
        // first, distinctCode is set to that entry's empty code.
        sp_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                BeanArea beanArea = (BeanArea) cityAdapter.getItem(position);
                cityCode = beanArea.getCode();
                cityName = beanArea.getName();
                List<BeanArea> beanDistincts = beanArea.getChilds();
                if (beanDistincts.size() > 0) {
                    BeanArea area = beanDistincts.get(0);
                    distinctCode = area.getCode();
                    distinctName = area.getName();
                    distinctAdapter = new AreaAdapter(beanDistincts, context);
                    sp_distinct.setAdapter(distinctAdapter);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The district listener only records the chosen entry; nothing below it depends on the
        // district.
        sp_distinct.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                BeanArea beanarea = (BeanArea) distinctAdapter.getItem(position);
                distinctCode = beanarea.getCode();
                distinctName = beanarea.getName();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void initDatas() {

    }


    @Override
    public BasePresenter initPresenter() {
        return null;
    }


    @Override
    protected String getSubTitleName() {
        return "选择地区";
    }

    @Override
    protected int getSubTitleColor() {
        return Color.WHITE;
    }

    /**
     * Walks the object stored under the given key by splitting its JSON text rather than iterating
     * entries. A comma-separated piece such as {"A":"B" is split at the colon and stripped of
     * braces and quotes, giving code A and name B. Pieces of four characters or fewer are skipped.
     */
    private void initProvinceDatas(String code, JSONObject json) {
        JSONObject object = json.getJSONObject(code);
        String proviceJsonData = object.toJSONString();
        String[] provinceDatas = proviceJsonData.split(",");
        for (int i = 0; i < provinceDatas.length; i++) {
            String proviceStr = provinceDatas[i];
            if (!StringUtils.isEmpty(proviceStr)) {
                if (proviceStr.length() > 4) {
                    String[] proviceNameAndCode = proviceStr.split(":");
                    //省代码和名称
                    BeanArea bladearea = new BeanArea();
                    bladearea.setCode(proviceNameAndCode[0].replace("{", "").replace("}", "").replace("\"", ""));
                    bladearea.setName(proviceNameAndCode[1].replace("{", "").replace("}", "").replace("\"", ""));
                    provinceList.add(bladearea);
                    // The province's cities and districts are attached recursively before the next
                    // province is read.
                    initChild(bladearea, json, 0);
                }
            }
        }

    }

    /**
     * Looks up an area's children as a top-level entry keyed by that area's code, so a code with
     * no entry returns at once and ends the recursion. Every recursive call passes level 1, so
     * level 0 marks only the province call, whose children are cities.
     */
    private void initChild(BeanArea area, JSONObject json, int level) {
        JSONObject object = json.getJSONObject(area.getCode());
        if (object == null) {
            return;
        }
        String childStr = object.toJSONString();
        // District lists start with a "whole area" entry
        if (level == 1) {
            BeanArea newarea = new BeanArea();
            newarea.setName("全区");
            newarea.setCode("");
            area.getChilds().add(newarea);
        }
        if (!StringUtils.isEmpty(childStr)) {
            if (childStr.length() > 4) {
                String[] childNameAndCode = childStr.split(",");
                for (int j = 0; j < childNameAndCode.length; j++) {
                    String childNameAndCodeStr = childNameAndCode[j];
                    // Pieces without a colon are skipped here, whereas the province loop checks
                    // only the length.
                    if (!StringUtils.isEmpty(childNameAndCodeStr) && childNameAndCodeStr.contains(":")) {
                        String[] cityNameAndCode = childNameAndCodeStr.split(":");
                        BeanArea bladecity = new BeanArea();
                        bladecity.setParent(area);
                        String childCode = cityNameAndCode[0].replace("{", "").replace("}", "").replace("\"", "");
                        bladecity.setCode(childCode);
                        bladecity.setName(cityNameAndCode[1].replace("{", "").replace("}", "").replace("\"", ""));
                        area.getChilds().add(bladecity);
                        // The recursion runs before the match check, so a matched district already
                        // has its own children attached.
                        initChild(bladecity, json, 1);
                        // At level 1 the children are districts, whose parent is a city and whose
                        // grandparent is a province; that is why two getParent calls reach the
                        // province. A match presets all six selection fields from the located
                        // district.
                        if (level == 1 && currentDistictCode.equals(childCode)) {
                            currentArea = bladecity;
                            proviceCode = currentArea.getParent().getParent().getCode();
                            proviceName = currentArea.getParent().getParent().getName();
                            cityCode = currentArea.getParent().getCode();
                            cityName = currentArea.getParent().getName();
                            distinctCode = currentArea.getCode();
                            distinctName = currentArea.getName();
                        }
                    }
                }
            }
        }


    }

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected void initLocation(BeanAddress baseAddress) {
        // The wait dialog is hidden, and the asset is then read and parsed on a new thread rather
        // than on the calling thread.
        if (firstFlag) {
            firstFlag = false;
            hideWaitDialog();
            currentDistictCode = baseAddress.getAdCode();
            new Thread() {
                @Override
                public void run() {
                    InputStream inputStream;
                    try {
                        inputStream = getResources().getAssets().open("citys.txt");
                        // The asset is copied in chunks of up to 1 MiB into a byte stream, which
                        // toString decodes with the platform default charset.
                        byte[] buff = new byte[1024 * 1024];
                        int rc = 0;
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        while ((rc = inputStream.read(buff)) != -1) {
                            baos.write(buff, 0, rc);
                        }
                        inputStream.close();
                        baos.close();
                        JSONObject parseObject = JSONObject.parseObject(baos.toString());
                        // On any exception the stack trace is printed and no message is sent, so
                        // the spinners stay empty.
                        initProvinceDatas("86", parseObject);
                        // Message 0 passes the finished tree to the handler's thread, which is
                        // where the spinners are updated.
                        handler.sendEmptyMessage(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    super.run();
                }

            }.start();
        }
    }

    /**
     * Created with the activity, so handleMessage runs on the main thread's looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                provinceAdapter = new AreaAdapter(provinceList, context);
                sp_province.setAdapter(provinceAdapter);
                // Assumes at least one province was parsed. Each level starts at its first entry,
                // as in the province listener.
                BeanArea provinceArea = provinceList.get(0);
                proviceCode = provinceArea.getCode();
                List<BeanArea> beanCitys = provinceArea.getChilds();
                if (beanCitys.size() > 0) {
                    cityAdapter = new AreaAdapter(beanCitys, context);
                    sp_city.setAdapter(cityAdapter);
                    BeanArea cityArea = beanCitys.get(0);
                    cityCode = cityArea.getCode();
                    List<BeanArea> beanDistincts = cityArea.getChilds();
                    if (beanDistincts.size() > 0) {
                        BeanArea distinctArea = beanDistincts.get(0);
                        distinctCode = distinctArea.getCode();
                        distinctAdapter = new AreaAdapter(beanDistincts, context);
                        sp_distinct.setAdapter(distinctAdapter);
                    }
                }
                // The header shows the names set by a located-district match during parsing;
                // without a match they are still empty strings.
                tv_address_top.setText(proviceName + " " + cityName + " " + distinctName);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // The six keys written to the Intent are also stored under the same names in shared
        // preferences, so the choice outlives this screen.
        switch (v.getId()){
            case R.id.bt_select_area:
                Intent intent = new Intent();
                intent.putExtra("proviceName",proviceName);
                intent.putExtra("proviceCode",proviceCode);
                intent.putExtra("cityName",cityName);
                intent.putExtra("cityCode",cityCode);
                intent.putExtra("distinctName",distinctName);
                intent.putExtra("distinctCode",distinctCode);
                Log.i(TAG, "aaaaa/"+cityCode);

                SharedPreferencesUtil.getInstance().putString("proviceName",proviceName);
                SharedPreferencesUtil.getInstance().putString("proviceCode",proviceCode);
                SharedPreferencesUtil.getInstance().putString("cityName",cityName);
                SharedPreferencesUtil.getInstance().putString("cityCode",cityCode);
                SharedPreferencesUtil.getInstance().putString("distinctName",distinctName);
                SharedPreferencesUtil.getInstance().putString("distinctCode",distinctCode);


                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }

}
