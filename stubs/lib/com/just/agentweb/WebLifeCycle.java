// Stand-in for com.just.agentweb (not served by any registry): forwards the host's lifecycle to the AgentWeb WebView.
package com.just.agentweb;

public interface WebLifeCycle {

    void onResume();

    void onPause();

    void onDestroy();
}
