package com.briterel.dakahao.extra.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.briterel.dakahao.R;
import com.briterel.dakahao.extra.constant.ShareConfigs;
import com.briterel.dakahao.extra.constant.SystemConfig;
import com.briterel.dakahao.ui.activity.AishuoDetailActivity;
import com.briterel.dakahao.ui.activity.HomeDetailActivity;
import com.briterel.dakahao.ui.activity.HomeTJDetailActivity;
import com.briterel.dakahao.ui.activity.HomeVideoActivity;
import com.briterel.dakahao.ui.activity.JuBaoActivity;
import com.briterel.dakahao.ui.activity.KfxDetailActivity;
import com.briterel.dakahao.utils.LoginUtils;
import com.briterel.dakahao.utils.MyUiLinstener;
import com.briterel.dakahao.utils.SharedPreferencesUtil;
import com.briterel.dakahao.utils.ToastUtils;
import com.briterel.dakahao.views.SharePopWindow;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

/**
 * 跳转与分享: which detail screen a post opens, and what each button of the share sheet does.
 */
public class RouterUtils {

    /** Page shared for a post, followed by the post id. */
    private static final String SHARE_INFO_URL = "http://www.share.example/share/shareInfo/id/";
    /** Page shared when no post is chosen (id -1). */
    private static final String SHARE_HOME_URL = "http://www.share.example/introduction";
    /** Report type of a post; 2 is a user (UserSpaceActivity). */
    private static final int REPORT_TYPE_INFO = 1;
    private static final int WX_THUMB_SIZE = 100;

    /**
     * Opens the detail screen of a post from its classify id: 6 看发现 (KfxDetailActivity, one id, no
     * sliding to the next), 8 视频 (HomeVideoActivity), 11 同城 (AishuoDetailActivity), 13 图集
     * (HomeTJDetailActivity); every other classify (段子, 故事, 汽车, articles...) is an article
     * shown by HomeDetailActivity.
     */
    public static void detailRouter(int classifyId, int id, Context context) {
        Intent intent;
        switch (classifyId) {
            case 6:
                ArrayList<String> ids = new ArrayList<>();
                ids.add(String.valueOf(id));
                intent = new Intent(context, KfxDetailActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra("id", ids)
                        .putExtra(SystemConfig.NEEDSLIDE, false);
                break;
            case 8:
                intent = new Intent(context, HomeVideoActivity.class).putExtra("id", id);
                break;
            case 11:
                intent = new Intent(context, AishuoDetailActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("id", id);
                break;
            case 13:
                intent = new Intent(context, HomeTJDetailActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("id", id);
                break;
            default:
                intent = new Intent(context, HomeDetailActivity.class).putExtra("id", id);
                break;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * A share-sheet button for the post id: its page is SHARE_INFO_URL + id, or the app's
     * introduction while no post is chosen (-1).
     */
    public static void dealShare(int id, String title, String description, View view, SharePopWindow sharePop,
                                 Activity activity, Tencent tencent, IWXAPI wxApi, String imageUrl) {
        String url = id == -1 ? SHARE_HOME_URL : SHARE_INFO_URL + id;
        dealShareUrl(id, url, title, description, view, sharePop, activity, tencent, wxApi, imageUrl);
    }

    /**
     * A share-sheet button for the page url: QQ, Qzone, a WeChat chat or WeChat Moments get the page
     * with title, description and image; 举报 reports the post id (after login); the cancel button
     * and the dimmed top only close the sheet. The sheet closes after every button.
     */
    public static void dealShareUrl(int id, String url, String title, String description, View view,
                                    SharePopWindow sharePop, Activity activity, Tencent tencent, IWXAPI wxApi,
                                    String imageUrl) {
        String image = imageUrl(imageUrl);
        int viewId = view.getId();
        if (viewId == R.id.share_qq) {
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", title);
            params.putString("summary", description);
            params.putString("targetUrl", url);
            params.putString("imageUrl", image);
            tencent.shareToQQ(activity, params, new MyUiLinstener(activity));
        } else if (viewId == R.id.share_qqzone) {
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", title);
            params.putString("summary", description);
            params.putString("targetUrl", url);
            ArrayList<String> images = new ArrayList<>();
            images.add(image);
            params.putStringArrayList("imageUrl", images);
            tencent.shareToQzone(activity, params, new MyUiLinstener(activity));
        } else if (viewId == R.id.share_wx) {
            shareToWx(activity, wxApi, url, title, description, image, SendMessageToWX.Req.WXSceneSession);
        } else if (viewId == R.id.share_wxfriend) {
            shareToWx(activity, wxApi, url, title, description, image, SendMessageToWX.Req.WXSceneTimeline);
        } else if (viewId == R.id.jubao) {
            if (SharedPreferencesUtil.getInstance().getString("cookie") == null) {
                LoginUtils.login(activity);
            } else {
                activity.startActivity(new Intent(activity, JuBaoActivity.class)
                        .putExtra("id", id).putExtra("type", REPORT_TYPE_INFO));
            }
        }
        sharePop.dismiss();
    }

    /** The invitation page of the card invite screen, shared like any page; there is nothing to report. */
    public static void dealCardInviteShareUrl(String url, String title, String description, View view,
                                              SharePopWindow sharePop, Activity activity, Tencent tencent,
                                              IWXAPI wxApi, String imageUrl) {
        dealShareUrl(-1, url, title, description, view, sharePop, activity, tencent, wxApi, imageUrl);
    }

    /**
     * Sends the page to WeChat once its image is fetched as the thumbnail (without one when the image
     * cannot be had). WeChat refuses titles and descriptions over its limits, so they are cut.
     */
    private static void shareToWx(final Activity activity, final IWXAPI wxApi, String url, String title,
                                  String description, String image, final int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        final WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = cut(title, 100);
        message.description = cut(description, 300);
        final Context appContext = activity.getApplicationContext();
        Glide.with(appContext).asBitmap().load(image).into(new CustomTarget<Bitmap>(WX_THUMB_SIZE, WX_THUMB_SIZE) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                message.setThumbImage(resource);
                send();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                send();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            private void send() {
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "webpage" + System.currentTimeMillis();
                req.message = message;
                req.scene = scene;
                if (!wxApi.sendReq(req)) {
                    ToastUtils.getInstance().showToast(appContext, "分享失败,请确认已安装微信");
                }
            }
        });
    }

    /** The shared image: the app's logo when there is none, "http://" added to a bare host. */
    private static String imageUrl(String imageUrl) {
        if (imageUrl == null || imageUrl.isEmpty()) {
            return ShareConfigs.BASE_SHARE_IMAGE;
        }
        return imageUrl.startsWith("w") ? "http://" + imageUrl : imageUrl;
    }

    private static String cut(String text, int max) {
        return text == null || text.length() <= max ? text : text.substring(0, max);
    }
}
