/*
 * Forwards analytics calls to the UMeng SDK. preInit and init use the same app key and the vivo
 * channel, and init sets manual page mode so pages are recorded only through onPageStart and
 * onPageEnd. destory reports the process kill.
 */
package com.dalronex.usmartgo.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

import unnamed.AnalyticsProvider;

/**
 * UMeng 数据分析实现
 * </p>
 */
public final class UMengAnalyticsImpl implements AnalyticsProvider {
    @Override
    public void destory( Context context) {
        MobclickAgent.onKillProcess(context.getApplicationContext());
    }

    @Override
    public void init( Context context) {
        UMConfigure.init(
                context.getApplicationContext(),
                "YOUR_UMENG_APP_KEY",
                "vivo",
                UMConfigure.DEVICE_TYPE_PHONE,
                null
        );
        //MANUAL表示手动统计页面
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
    }

    @Override
    public void sendEvent( Context context,  String eventName,  Map<String, String> values) {
        // The raw Map cast lets a String-to-String map pass where the SDK takes String-to-Object
        // values.
        MobclickAgent.onEventObject(context, eventName, (Map) values);
    }

    @Override
    public void onPageStart( String name) {
        // With manual mode set in init, each onPageStart should be paired with an onPageEnd of the
        // same name.
        MobclickAgent.onPageStart(name);
    }

    @Override
    public void onPageEnd( String name) {
        MobclickAgent.onPageEnd(name);
    }

    @Override
    public void preInit( Context context) {
        UMConfigure.preInit(
                context.getApplicationContext(),
                "YOUR_UMENG_APP_KEY",
                "vivo"
        );
    }
}
