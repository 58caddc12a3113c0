/*
 * A report form under a toolbar titled "举报". Tapping OK takes the label of the first checked of
 * the eight radio buttons as the report type and passes it to JuBaoPresenter.jubao with the typed
 * detail and the "id" and "type" extras. The presenter answers with showSuccsee, which toasts and
 * leaves the screen, or with showError. A text watcher keeps a "characters left" counter, and
 * dispatchTouchEvent hides the keyboard on touches judged outside the edit box.
 */
package com.briterel.dakahao.ui.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.BaseView;
import com.briterel.dakahao.base.ToolbarBaseActivity;
import com.briterel.dakahao.ui.presenter.JuBaoPresenter;
import com.briterel.dakahao.ui.view.JuBaoView;
import com.briterel.dakahao.utils.KeyBoardUtils;
import com.briterel.dakahao.utils.ToastUtils;

public class JuBaoActivity extends ToolbarBaseActivity <BaseView,JuBaoPresenter>
        implements JuBaoView
{


    @BindView(R.id.report_check1)
    RadioButton mCheck1;
    @BindView(R.id.report_check2)
    RadioButton mCheck2;
    @BindView(R.id.report_check3)
    RadioButton mCheck3;
    @BindView(R.id.report_check4)
    RadioButton mCheck4;
    @BindView(R.id.report_check5)
    RadioButton mCheck5;
    @BindView(R.id.report_check6)
    RadioButton mCheck6;
    @BindView(R.id.report_check7)
    RadioButton mCheck7;
    @BindView(R.id.report_check8)
    RadioButton mCheck8;
    @BindView(R.id.report_ed)
    EditText mEd;
    @BindView(R.id.report_count)
    TextView mCountTv;
    @BindView(R.id.report_ok)
    Button mOkBtn;


    @Override
    protected String getSubTitleName() {
        return "举报";
    }

    @Override
    protected int getSubTitleColor() {
        return Color.WHITE;
    }

    @Override
    protected int getToolbarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_report;
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.textblue);
    }

    @Override
    public void initDatas() {

    }

    @Override
    protected void goBack() {
        onBackPressed();
    }

    @Override
    public void initViews()
    {
        mOkBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // If no button is checked, type stays "" and the else branch sends the request
                // with an empty type.
                String type = "";
                // The buttons are tested in order 1 to 8 and the first checked one wins.
                if(mCheck1.isChecked()) {
                    type = mCheck1.getText().toString();
                }else if(mCheck2.isChecked()) {
                    type = mCheck2.getText().toString();
                }else if(mCheck3.isChecked()) {
                    type = mCheck3.getText().toString();
                }else if(mCheck4.isChecked()) {
                    type = mCheck4.getText().toString();
                }else if(mCheck5.isChecked()) {
                    type = mCheck5.getText().toString();
                }else if(mCheck6.isChecked()) {
                    type = mCheck6.getText().toString();
                }else if(mCheck7.isChecked()) {
                    type = mCheck7.getText().toString();
                }else if(mCheck8.isChecked()) {
                    type = mCheck8.getText().toString();
                }

                // Only the option labelled "其他" needs detail text. An empty box there shows a
                // toast and sends nothing.
                if(type.equals("其他")) {
                    if(mEd.getText().toString().length() < 1)
                        ToastUtils.getInstance().showToast(getApplicationContext(),"选择其他请输入详细信息");
                    else
                        presenter.jubao(type,mEd.getText().toString(),getIntent().getIntExtra("id",-1),getIntent().getIntExtra("type",-1));
                 }else {
                    // Any other type is sent with whatever detail is typed, even an empty string.
                    // A missing "id" or "type" extra is sent as -1.
                    presenter.jubao(type,mEd.getText().toString(),getIntent().getIntExtra("id",-1),getIntent().getIntExtra("type",-1));
                }


            }
        });

        mEd.addTextChangedListener(new TextWatcher() {
            // Set in beforeTextChanged, which runs before afterTextChanged, so temp is never null
            // when the counter is computed.
            public CharSequence temp;
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                temp = charSequence;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                // The counter shows 50 minus the length of temp. For example, 12 characters gives
                // "还能输入38字".
                mCountTv.setText("还能输入"+(50-String.valueOf(temp).length())+"字");
            }
        });
    }


    //通过dispatchTouchEvent()对点击事件进行拦截
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked. KeyBoardUtils decides from the focused view, the event and
        // mEd whether to hide the keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {//按下时按需关闭键盘
            View view = getCurrentFocus();
            if (KeyBoardUtils.getKeyBoardUtils().isShouldHideKeyboard(view,ev,mEd)) {
                KeyBoardUtils.getKeyBoardUtils().hideKeyboard(view.getWindowToken(),getApplicationContext());
            }
        }
        // The event is always passed on, so the touch still reaches its target view after the
        // keyboard closes.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public BasePresenter initPresenter() {
        return new JuBaoPresenter(this,this,this);
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    public void showError() {
        dimissDialog();
        showErrors();
    }

    @Override
    public void showSuccsee() {
        ToastUtils.getInstance().showToast(getApplicationContext(),"举报成功");
        // Leaves the form once the report succeeds.
        onBackPressed();
    }
}
