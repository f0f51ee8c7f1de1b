/*
 * Checks URLs against two string-array resources. hasAd flags a URL that contains any ad-block
 * entry anywhere as a substring. isTrustWebUrl accepts a URL whose host, compared
 * case-insensitively, equals a trusted host or ends with "." plus that host.
 */
package com.dalrerio.hitechzone.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dalrerio.hitechzone.R;

import java.util.Locale;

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
            // Plain substring test, so an entry matches in the host, path or query alike; a null
            // url throws NullPointerException once the array has any entry.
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
            String host = Uri.parse(url).getHost();
            if (TextUtils.isEmpty(host)) {
                return false;
            }
            host = host.toLowerCase(Locale.ROOT);
            String[] trustUrls = context.getResources().getStringArray(R.array.trustWebUrls);
            for (String trustUrl : trustUrls) {
                String trustHost = Uri.parse(trustUrl).getHost();
                // An entry with no scheme, such as a bare host name, parses to a null host, so the
                // raw entry is used as the host instead.
                if (trustHost == null) {
                    trustHost = trustUrl;
                }
                trustHost = trustHost.toLowerCase(Locale.ROOT);
                // The "." prefix lets "a.b.com" match "b.com" while "xb.com" does not.
                if (host.equals(trustHost) || host.endsWith("." + trustHost)) {
                    return true;
                }
            }
        }
        return false;
    }
}
