/*
 * A form screen that collects a coupon amount, a remark, a validity of 3, 7 or 30 days, and a
 * 12-character code, and returns them to the caller as a BeanShopQuan. When it is started with a
 * "bean" extra, initDatas fills the fields and the radio choice from that object, so the same
 * screen serves both adding and editing. The radio group listener set in initViews keeps dateline
 * in step with the checked button. onClick validates the inputs in order and then puts a new bean
 * under the same "bean" key in the result Intent before finishing.
 */
package com.briterel.dakahao.extra.ui.activity.redenvelopes.square;

import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.LocationToolbarBaseActivity;
import com.briterel.dakahao.extra.bean.location.BeanAddress;
import com.briterel.dakahao.extra.bean.redenvelopes.square.BeanShopQuan;
import com.briterel.dakahao.extra.utils.EditInputFilter;

public class AddShopQuanActivity extends LocationToolbarBaseActivity implements View.OnClickListener{
    @BindView(R.id.et_quan_money)
    EditText et_quan_money;
    @BindView(R.id.et_quan_remark)
    EditText et_quan_remark;
    @BindView(R.id.rge)
    RadioGroup rge;
    @BindView(R.id.rb_3)
    RadioButton rb_3;
    @BindView(R.id.rb_7)
    RadioButton rb_7;
    @BindView(R.id.rb_30)
    RadioButton rb_30;
    @BindView(R.id.et_quan_barcode)
    EditText et_quan_barcode;
    @BindView(R.id.bt_submit)
    Button bt_submit;
    /**
     * The validity in days. It starts at 3, so a submit that never touches the radio group sends
     * "3". Only the radio group listener changes it.
     */
    private int dateline = 3;
    /**
     * This holds the bean passed in for editing, or null when none was passed. onClick builds its
     * own local bean with the same name, so this field is never sent back.
     */
    BeanShopQuan quan;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_add_shop_quan;
    }

    @Override
    protected int getToolbarColor() {
        return getResources().getColor(R.color.red_toolbar);
    }

    @Override
    protected int getSubTitleColor() {
        return getResources().getColor(R.color.white);
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.red_toolbar);
    }

    @Override
    protected String getSubTitleName() {
        return "添加优惠券";
    }

    @Override
    public void initViews() {
        bt_submit.setOnClickListener(this);
        // Each of the three button ids maps to its day count. Any other id, including -1 when the
        // group is cleared, leaves dateline as it was.
        rge.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_3:
                        dateline = 3;
                        break;
                    case R.id.rb_7:
                        dateline = 7;
                        break;
                    case R.id.rb_30:
                        dateline = 30;
                        break;
                }
            }
        });
        // setFilters replaces the whole filter array, so any filters set on this field before, for
        // example a length limit from the layout, no longer apply.
        InputFilter[] filters = {new EditInputFilter()};
        et_quan_money.setFilters(filters);
    }

    @Override
    protected void initLocation(BeanAddress addressDatas) {

    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initDatas() {
        // The extra is read under the same "bean" key that onClick writes, so the result of one
        // visit can be passed in again for editing.
        quan = (BeanShopQuan) getIntent().getSerializableExtra("bean");
        if (quan != null) {
            et_quan_money.setText(quan.getEt_quan_money());
            et_quan_barcode.setText(quan.getEt_quan_barcode());
            et_quan_remark.setText(quan.getEt_quan_remark());
            // Values other than "3", "7" and "30" leave the radio group as the layout set it.
            // Checking a button here updates dateline only if initViews has already installed the
            // group listener.
            switch (quan.getDateLine()) {
                case "3":
                    rb_3.setChecked(true);
                    break;
                case "7":
                    rb_7.setChecked(true);
                    break;
                case "30":
                    rb_30.setChecked(true);
                    break;
            }
        }
    }

    @Override
    protected void goBack(){
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_submit:
                // The checks run in order and the first failure returns, so only one error is
                // reported per tap.
                if (!checkUtils.isNotNull(et_quan_money, "优惠券金额不能为空"))
                    return;
                if (!checkUtils.isNotNull(et_quan_remark, "优惠券备注不能为空"))
                    return;
                // 12 letters and digits, containing at least one of each
                if (!et_quan_barcode.getText().toString().matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{12}$")) {
                    // For example, "abc123def456" passes. "123456789012" fails because it has only
                    // digits, "abcdefghijkl" fails because it has only letters, and an
                    // 11-character code fails the {12} length.
                    et_quan_barcode.setError("识别码不符合规则");
                    return;
                }
                // A new bean is filled from the current text, so an edited coupon comes back as a
                // fresh object rather than the one read in initDatas.
                BeanShopQuan quan = new BeanShopQuan();
                quan.setEt_quan_money(et_quan_money.getText().toString());
                quan.setEt_quan_remark(et_quan_remark.getText().toString());
                quan.setDateLine(String.valueOf(dateline));
                quan.setEt_quan_barcode(et_quan_barcode.getText().toString());
                Intent intent = new Intent();
                intent.putExtra("bean", quan);
                // The result code is 0, which is the same value as Activity.RESULT_CANCELED, so
                // the caller must match on 0 to pick up the bean.
                setResult(0, intent);
                finish();
                break;
        }
    }
}
