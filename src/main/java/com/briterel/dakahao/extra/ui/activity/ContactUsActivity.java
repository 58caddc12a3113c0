/*
 * Shows a static contact screen. onCreate tints the status bar through aboutstatus, inflates the
 * layout, and makes the back image call onBackPressed, so tapping it closes the screen just as the
 * system back key would.
 */
package com.briterel.dakahao.extra.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.briterel.dakahao.R;

public class ContactUsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        aboutstatus(getResources().getColor(R.color.textblue));
        setContentView(R.layout.activity_lianxi);

        ImageView lx_back = findViewById(R.id.lx_back);
       lx_back.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               onBackPressed();
           }
       });

    }
    /**
     * On API 21 and up, the content is laid out behind the status and navigation bars and the
     * status bar is painted with the given color. On older versions the method does nothing.
     */
    public void aboutstatus(int color) {
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(color);
        }
    }
}
