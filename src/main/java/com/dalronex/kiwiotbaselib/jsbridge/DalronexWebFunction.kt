package com.dalronex.kiwiotbaselib.jsbridge

import androidx.annotation.Keep

class DalronexWebFunction(val jsbridge: BridgeWebView) {
    
    fun sendWifiInfo(ssid: String?, frequency: Int?, error: String) {
        // The page's fullest form of the answer (vo.WifiInfoResponse), which also carries the frequency.
        jsbridge.sendRequest("WifiSSID", com.dalronex.kiwiotbaselib.jsbridge.vo.WifiInfoResponse(ssid, frequency, error), null)
    }
   /**
    * Keep stops shrinkers renaming ssid and error, so their field names survive minification.
    */
   @Keep
    data class WifiInfoResponse(val ssid: String?, val error: String?)
}
