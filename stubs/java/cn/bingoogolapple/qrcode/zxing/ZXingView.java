/*
 * Stand-in for the BGAQRCode library (cn.bingoogolapple.qrcode), not served: the ZXing scanner
 * view; the camera stand-in of QRCodeView reads the codes.
 */
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {
    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
