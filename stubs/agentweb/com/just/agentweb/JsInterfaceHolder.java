/* Stand-in for AgentWeb's JsInterfaceHolder, which no registry serves: adds script objects to the WebView. */
package com.just.agentweb;

public interface JsInterfaceHolder {
    JsInterfaceHolder addJavaObject(String name, Object object);
}
