/*
 * A full-screen image pager. onCreate hides the title and status bar, lets the layout extend under
 * the system bars and wires the back arrow, then creates an ImageBrowsePresenter and calls
 * loadImage. The presenter calls back through the ImageBrowseView methods: getMyContext,
 * getDataIntent for the launch extras, and setImageBrowse to fill the pager. Page changes are
 * pushed into the presenter and redrawn in the "current/total" hint. The static startActivity
 * packs the list and the start index as the "images" and "position" extras.
 */
package com.briterel.dakahao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.briterel.dakahao.R;
import com.briterel.dakahao.ui.adapter.ViewPageAdapter;
import com.briterel.dakahao.ui.presenter.ImageBrowsePresenter;
import com.briterel.dakahao.ui.view.ImageBrowseView;

import java.util.ArrayList;
import java.util.List;

public class ImageBrowseActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener,View.OnClickListener,ImageBrowseView
{
    private TextView hint;
    private ViewPager vp;
    private ViewPageAdapter adapter;
    private  ImageBrowsePresenter presenter;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this call and
        // the flags come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
                .FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_browse);
        aboutstate();
        ((ImageView)findViewById(R.id.imagebrose_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
        vp = ((ViewPager) findViewById(R.id.viewPager));
        hint = ((TextView) findViewById(R.id.hint));
        // The presenter must exist before loadImage, and onPageSelected and onClick dereference it
        // later.
        initPresenter();
        presenter.loadImage();
    }


    public void initPresenter() {
        presenter = new ImageBrowsePresenter(this);
    }

    @Override
    public Context getMyContext() {
        return this;
    }

    @Override
    public Intent getDataIntent() {
        return getIntent();
    }

    @Override
    public void setImageBrowse(List<String> images, int position) {
        // The adapter is built at most once. A later call, or a null or empty list, is ignored, so
        // the pager and hint keep their first contents.
        if (adapter == null && images!=null && images.size()!=0){
            adapter = new ViewPageAdapter(ImageBrowseActivity.this, images);
            vp.setAdapter(adapter);
            // position is zero-based. The + runs left to right as int addition first, so position
            // 0 with 3 images shows "1/3".
            vp.setCurrentItem(position);
            // The listener is registered after setCurrentItem, so the initial jump is not reported
            // to onPageSelected. That is why the hint is set directly here.
            vp.addOnPageChangeListener(this);
            //设置当前第几页和总页数
            hint.setText(position+1 + "/" + images.size());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {}

    @Override
    public void onPageSelected(int position)
    {
        // Keeps the presenter's position in step with the visible page, for later presenter calls
        // such as saveImage.
        presenter.setPosition(position);
        //实时设置当前第几页和总页数
        hint.setText(position+ 1 + "/" + presenter.getImages().size());
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {}

    @Override
    public void onClick(View v) {
        presenter.saveImage();
    }

    /**
     * FLAG_ACTIVITY_SINGLE_TOP makes Android reuse an instance already at the top of the task
     * instead of stacking a second one.
     */
    public static void startActivity(Context context, ArrayList<String> images, int position){
        Intent intent = new Intent(context, ImageBrowseActivity.class);
        intent.putStringArrayListExtra("images", images);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("position",position);
        context.startActivity(intent);
    }

    public void aboutstate()
    {
        // setStatusBarColor exists only from API 21, so older devices keep the plain fullscreen
        // flags set in onCreate.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
        {
            View dc = getWindow().getDecorView();
            dc.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.BLACK);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
