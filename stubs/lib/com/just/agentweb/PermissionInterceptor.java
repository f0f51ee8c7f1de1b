// Stand-in for com.just.agentweb (not served by any registry): lets the app veto a permission a page action needs.
package com.just.agentweb;

public interface PermissionInterceptor {

    /** true stops the action that asked for the permissions. */
    boolean intercept(String url, String[] permissions, String action);
}
