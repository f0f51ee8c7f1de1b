package com.dalrerio.hitechzone.util;

import android.content.Context;
import android.text.TextUtils;

import com.dalrerio.hitechzone.R;

/**
 * 广告拦截的处理
 */
public class ADFilterTool {

    /**
     * 判断是否是广告页面
     */
    public static boolean hasAd(Context context, String url) {
        String[] adUrls = context.getResources().getStringArray(R.array.adBlockUrl);
        for (String adUrl : adUrls) {
            if (url.contains(adUrl)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否在可信任的域名内
     */
    public static boolean isTrustWebUrl(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            String[] trustUrls = context.getResources().getStringArray(R.array.trustWebUrls);
            for (String trustUrl : trustUrls) {
                if (url.contains(trustUrl)) {
                    return true;
                }
            }
        }
        return false;
    }
}
