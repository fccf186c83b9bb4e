package com.dalronex.kiwiotbaselib.jsbridge

import androidx.annotation.Keep

import d.a.b.a.c

class DalronexWebFunction(val jsbridge: c) {
    
    fun sendWifiInfo(ssid: String?, error: String) {
        jsbridge.a("WifiSSID", WifiInfoResponse(ssid, error), null)
    }
   /**
    * Keep stops shrinkers renaming ssid and error, so their field names survive minification.
    */
   @Keep
    data class WifiInfoResponse(val ssid: String?, val error: String?)
}
