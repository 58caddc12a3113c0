/*
 * Stand-in for the FloatingEditor library (cn.kevin.floatingeditor), not served: an activity with
 * a text field and 取消/确定 at the bottom of the screen. 确定 checks the text against the
 * InputCheckRule and, when it passes, hands it to the EditorCallback; 取消 and Back call onCancel.
 * Needs a manifest entry (a translucent or dialog theme suits it).
 */
package cn.kevin.floatingeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

public class FloatEditorActivity extends Activity {
    private static final String EXTRA_HINT = "hint";
    /** A callback and a rule cannot go in an Intent: they wait here for the activity. */
    private static EditorCallback pendingCallback;
    private static InputCheckRule pendingRule;

    private EditorCallback callback;
    private InputCheckRule rule;
    private EditText editText;

    public static void openDefaultEditor(Context context, EditorCallback callback, InputCheckRule rule, String hint) {
        pendingCallback = callback;
        pendingRule = rule;
        Intent intent = new Intent(context, FloatEditorActivity.class).putExtra(EXTRA_HINT, hint);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callback = pendingCallback;
        rule = pendingRule != null ? pendingRule : new InputCheckRule(Integer.MAX_VALUE, 0);

        LinearLayout panel = new LinearLayout(this);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        editText = new EditText(this);
        editText.setHint(getIntent().getStringExtra(EXTRA_HINT));
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(rule.maxLength)});
        panel.addView(editText, new LinearLayout.LayoutParams(-1, -2));
        LinearLayout buttons = new LinearLayout(this);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        Button submit = new Button(this);
        submit.setText("确定");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        buttons.addView(cancel);
        buttons.addView(submit);
        panel.addView(buttons, new LinearLayout.LayoutParams(-1, -2));

        FrameLayout root = new FrameLayout(this);
        root.addView(panel, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        setContentView(root);
        if (callback != null) {
            callback.onAttached(panel);
        }
    }

    private void submit() {
        String text = editText.getText().toString();
        if (text.length() < rule.minLength) {
            Toast.makeText(this, "至少输入" + rule.minLength + "个字", Toast.LENGTH_SHORT).show();
            return;
        }
        if (rule.regex != null && !text.matches(rule.regex)) {
            Toast.makeText(this, rule.errorTipRes != 0 ? getString(rule.errorTipRes) : "输入格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        if (callback != null) {
            callback.onSubmit(text);
        }
        close();
    }

    private void cancel() {
        if (callback != null) {
            callback.onCancel();
        }
        close();
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

    private void close() {
        if (pendingCallback == callback) {
            pendingCallback = null;
            pendingRule = null;
        }
        finish();
    }
}
