// Stand-in for com.just.agentweb (not served by any registry): applies and exposes the WebSettings of the AgentWeb WebView.
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public interface IAgentWebSettings {

    IAgentWebSettings toSetting(WebView webView);

    WebSettings getWebSettings();
}
