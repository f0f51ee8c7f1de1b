// Stand-in for com.just.agentweb (not served by any registry): exposes Java objects to the page's JavaScript.
package com.just.agentweb;

public interface JsInterfaceHolder {

    JsInterfaceHolder addJavaObject(String name, Object object);
}
