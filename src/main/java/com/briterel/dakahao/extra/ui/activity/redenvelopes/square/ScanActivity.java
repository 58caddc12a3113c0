/*
 * Opens a QR scanner, turns the first decoded result into a shop page address and shows it in the
 * web view screen, then closes. The camera follows onStart and onStop, a tap on the top mask
 * toggles the flashlight, and brightness callbacks add or remove a low-light hint in the scan box.
 * The address carries a token built with getMD5 from the id at the end of the scanned text and two
 * fixed strings.
 */
package com.briterel.dakahao.extra.ui.activity.redenvelopes.square;

import android.app.Service;
import android.content.Intent;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.briterel.dakahao.R;
import com.briterel.dakahao.base.BasePresenter;
import com.briterel.dakahao.base.ToolbarBaseActivity;
import com.briterel.dakahao.ui.activity.WebViewActivity;
import com.briterel.dakahao.utils.StringUtils;

import java.security.MessageDigest;

public class ScanActivity extends ToolbarBaseActivity implements QRCodeView.Delegate,View.OnClickListener {
    private static final String TAG = "ScanActivity";
    @BindView(R.id.zxingview)
    ZXingView mZXingView;
    @BindView(R.id.top_mask)
    ImageView top_mask;

    /**
     * Tracks the flashlight state so the click can toggle it and onDestroy knows whether to turn
     * it off.
     */
    private boolean isFlash=false;
    /**
     * One-shot guard: the decoder can report more results before finish takes effect, and only the
     * first one may open a page.
     */
    private boolean isDeal=true;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_scan;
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
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    protected String getSubTitleName() {
        return "扫一扫";
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initViews() {
        mZXingView.setDelegate(this);
        top_mask.setOnClickListener(this);
    }

    @Override
    public void initDatas() {

    }

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The camera starts in onStart and stops in onStop, so it is released while the screen is
        // hidden and restarted on return.
        mZXingView.startCamera();
        mZXingView.startSpotAndShowRect(); // 显示扫描框，并开始识别
    }

    @Override
    protected void onStop() {
        super.onStop();
        mZXingView.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框
    }

    @Override
    protected void onDestroy() {
        // The flash is switched off before the view is destroyed, but only if this screen turned
        // it on.
        if(isFlash) {
            mZXingView.closeFlashlight();
        }
        mZXingView.onDestroy(); // 销毁二维码扫描控件
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        if(isDeal) {
            isDeal = false;
            vibrate();
            Log.i(TAG, "result:" + result);
            // Keeps the text after the last '=', e.g. "a?shopid=42" gives "42"; with no '='
            // lastIndexOf returns -1, so the whole result is used as the id.
            String id = result.substring(result.lastIndexOf("=") + 1);
            // The token is the hex digest of three 32-character hex digests joined in order:
            // prefix, id, suffix.
            String url="http://www.shop.example/Activity/exwshop_goods/shopid/"+id+"/token/"+getMD5(getMD5("YOUR_SALT_PREFIX")+getMD5(id)+getMD5("YOUR_SALT_SUFFIX"));
            Intent intent=new Intent(context,WebViewActivity.class);
            intent.putExtra("URL",url);
            context.startActivity(intent);
            finish();
        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        String tipText = mZXingView.getScanBoxView().getTipText();
        if(!StringUtils.isEmpty(tipText)) {
            Log.i(TAG, tipText);
            // The hint is appended only when absent, so repeated dark callbacks do not stack it;
            // on bright it is removed by cutting the text where the hint starts, keeping the tip
            // text before it.
            if (isDark) {
                if (!tipText.contains("\n环境过暗，请打开闪光灯")) {
                    mZXingView.getScanBoxView().setTipText(tipText + "\n环境过暗，请打开闪光灯");
                }
            } else {
                if (tipText.contains("\n环境过暗，请打开闪光灯")) {
                    String tip = tipText.substring(0, tipText.indexOf("\n环境过暗，请打开闪光灯"));
                    mZXingView.getScanBoxView().setTipText(tip);
                }
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.top_mask){
            if(!isFlash){
                mZXingView.openFlashlight();
                isFlash=true;
            }else{
                mZXingView.closeFlashlight();
                isFlash=false;
            }
        }
    }

    /**
     * Returns the lowercase hex digest of the UTF-8 bytes, two characters per byte, so 32
     * characters for the 16-byte result; on any exception it returns a single space instead.
     */
    public static String getMD5(String info) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");  //创建一个提供信息摘要算法的对象，初始化为md5算法对象
            md5.update(info.getBytes("UTF-8"));  //写入待计算摘要的字节
            byte[] encryption = md5.digest();
            StringBuffer strBuf = new StringBuffer();
            for (int i = 0; i < encryption.length; i++) {
                // Masking with 0xff turns a negative byte such as -1 into 255, giving "ff" rather
                // than "ffffffff"; toHexString also drops leading zeros, so 0x0a gives "a" and is
                // padded to "0a".
                if (Integer.toHexString(0xff & encryption[i]).length() == 1) {
                    strBuf.append("0").append(Integer.toHexString(0xff & encryption[i]));
                } else {
                    strBuf.append(Integer.toHexString(0xff & encryption[i]));
                }
            }
            return strBuf.toString();  //十六进制摘要

        } catch (Exception e) {
            return " ";
        }
    }
}
