/*
 * Shared string keys; interface fields are implicitly public static final, and each value equals
 * its constant name except SP.
 */
package com.briterel.dakahao.constants;

public interface Constants {

    public static final String COOKIE = "COOKIE";
    public static final String SP = "SP_COOKIE";
    public static final String SPLASH_AD_PATH = "SPLASH_AD_PATH";//闪屏广告
    public static final String SPLASH_AD_URL_PATH = "SPLASH_AD_URL_PATH";//闪屏广告url
    public static final String AGREE_PRIVACY = "AGREE_PRIVACY";//隐私

}
