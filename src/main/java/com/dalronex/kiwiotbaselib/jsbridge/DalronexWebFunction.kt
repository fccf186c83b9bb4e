package com.dalronex.kiwiotbaselib.jsbridge

import androidx.annotation.Keep

class DalronexWebFunction(val jsbridge: BridgeWebView) {
    
    fun sendWifiInfo(ssid: String?, error: String) {
        jsbridge.sendRequest("WifiSSID", WifiInfoResponse(ssid, error), null)
    }
   /**
    * Keep stops shrinkers renaming ssid and error, so their field names survive minification.
    */
   @Keep
    data class WifiInfoResponse(val ssid: String?, val error: String?)
}
