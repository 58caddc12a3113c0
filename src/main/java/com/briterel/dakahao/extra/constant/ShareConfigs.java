/*
 * Holds the default share image link, title and description as shared constants; the title and
 * description carry the same text.
 */
package com.briterel.dakahao.extra.constant;

public interface ShareConfigs {
    //基础分享图片
    String BASE_SHARE_IMAGE = "http://www.shareapp.example/Public/images/logo1-01.png";
    //基础分享标题
    String BASE_SHARE_TITLE = "大咖号 最贴心的内容互动与服务平台，更多功能即将上线";
    //基础分享描述
    String BASE_SHARE_DESCRIPTION = "大咖号 最贴心的内容互动与服务平台，更多功能即将上线";
}
