/*
 * Wraps a native express ad slot. Unlike the interstitial wrapper, the request starts inside the
 * constructor and there is no separate load step. After validating the slot and listener, the
 * constructor copies id, size and listener, asks dexa.dexa for an IAdLoader, and passes this
 * object to fetchNativeExpressAd. setImplement stores the concrete INativeExpressInterface once
 * one is supplied. Bidding notifications, request id, version code and eCPM are forwarded to it,
 * returning null or 0 when it is absent. Loader failures reach the listener as onNoAd; exceptions
 * are logged and reported through ReportUtils.exReport.
 */
package cj.mobile.wm.appsdkdex.ads;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import cj.mobile.wm.appsdkdex.Iparameter.INativeExpressParameter;
import cj.mobile.wm.appsdkdex.WMDexAdHelper;
import cj.mobile.wm.common.IAdLoader;
import cj.mobile.wm.common.Iinterface.INativeExpressInterface;
import cj.mobile.wm.common.Ilistener.XAdNativeExpressListener;
import cj.mobile.wm.common.bean.NativeExpressBean;
import cj.mobile.wm.common.bean.WMAdSlot;
import cj.mobile.wm.common.utils.ContextContainer;
import cj.mobile.wm.common.utils.DebugLog;
import cj.mobile.wm.common.utils.ReportUtils;
import cj.mobile.wm.dexa;
import cj.mobile.wm.dexc;

public class WMAdNativeExpress implements INativeExpressInterface, INativeExpressParameter {

    public String adSlotId;
    public XAdNativeExpressListener adListener;

    /**
     * Null until setImplement is called and again after destroy(); every forwarding method checks
     * it before use.
     */
    public INativeExpressInterface nativeExpressInterface;
    public int adWidth;
    public int adHeight;

    /**
     * When validation fails, nothing is requested, the listener is not notified, and adSlotId
     * stays null. The whole body sits in a try, so a throw from the loader request becomes onNoAd
     * plus an exReport. If the throw comes before adListener is assigned, only the report is made.
     */
    public WMAdNativeExpress(WMAdSlot adSlot, XAdNativeExpressListener expressListener) {
        try {
            if (parametersIsValid(adSlot, expressListener)) {
                this.adSlotId = adSlot.getSlotId();
                this.adListener = expressListener;
                adWidth = adSlot.getAdWidth();
                adHeight = adSlot.getAdHeight();

                // A reported failure and a null loader both end in onNoAd; a non-null loader
                // receives this wrapper to fetch the express ad.
                dexa.dexa(getContext(), adSlotId, new dexa.dexc() {
                    @Override
                    public void onFailed(String msg) {
                        msg = dexc.dexa("fyqsfttBe!cvjme!beMpbefs!gbjm!") + msg;
                        DebugLog.common_e(msg);
                        if (adListener != null) {
                            adListener.onNoAd(msg);
                        }
                    }

                    @Override
                    public void onLoaded(IAdLoader loader) {
                        if (loader != null) {
                            // Passes the outer instance, not the anonymous callback, so the loader
                            // works with this wrapper's getters and setImplement.
                            loader.fetchNativeExpressAd(WMAdNativeExpress.this);
                        } else {
                            String msg = dexc.dexa("fyqsfttBe!cvjme!beMpbefs!gbjm-BeMpbefs!jt!ovmm");
                            DebugLog.common_e(msg);
                            if (adListener != null) {
                                adListener.onNoAd(msg);
                            }
                        }
                    }
                });
            }
        } catch (Throwable e) {
            String msg = dexc.dexa("fyqsfttBe!joju!gbjm!") + e;
            DebugLog.common_e(msg);
            if (adListener != null) {
                adListener.onNoAd(msg);
            }
            ReportUtils.exReport(getContext(), WMDexAdHelper.baseTrackUrl, adSlotId, 900013,
                    dexc.dexa("\u909b\u6449\ufffd\ufffd\ufffd\u70b0\u7d82\u7a62\ufffd\ufffd\ufffd\ufffd\u648b\u6945\u8447\u6972\u9d66"),
                    msg);
        }
    }


    /**
     * 验证广告所需参数
     */
    public boolean parametersIsValid(WMAdSlot adSlot, XAdNativeExpressListener expressListener) {

        // Unlike the interstitial version, the result is only returned and not stored; the
        // constructor acts on it directly. A null slot returns false before the listener is
        // checked.
        DebugLog.common_all(dexc.dexa("fyqsfttBe!mpbe!tubsu"));

        if (adSlot == null) {
            DebugLog.common_e(dexc.dexa("fyqsfttBe!beTmpu!jt!ovmm"));
            return false;
        }
        if (expressListener == null) {
            DebugLog.common_e(dexc.dexa("fyqsfttBe!beMjtufofs!jt!ovmm"));
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void sendLossNotificationWithInfo(Bundle info) {
        if (nativeExpressInterface != null) {
            nativeExpressInterface.sendLossNotificationWithInfo(info);
        }
    }

    @Override
    public void sendWinNotificationWithInfo(Bundle info) {
        if (nativeExpressInterface != null) {
            nativeExpressInterface.sendWinNotificationWithInfo(info);
        }
    }

    @Override
    public Context getContext() {
        return ContextContainer.getApplicationContext();
    }

    /**
     * Returns null when there is no delegate or its call throws. The exception is logged and
     * reported instead of propagating.
     */
    @Override
    public String getCurrentVCode() {
        try {
            if (nativeExpressInterface != null) {
                return nativeExpressInterface.getCurrentVCode();
            }
        } catch (Throwable e) {
            String msg = dexc.dexa("fyqsfttBe!hfuDvssfouWDpef!gbjm!") + e;
            DebugLog.common_e(msg);
            ReportUtils.exReport(getContext(), WMDexAdHelper.baseTrackUrl, adSlotId, 900013,
                    dexc.dexa("\u909b\u6449\ufffd\ufffd\ufffd\u70b0\u7d82\u7a62\ufffd\ufffd\ufffd\ufffd\u648b\u6945\u8447\u6972\u9d66"),
                    msg);
        }
        return null;
    }

    @Override
    public int getAdWidth() {
        DebugLog.common_all(dexc.dexa("fyqsfttBe!beXjeui>") + adWidth);
        return adWidth;
    }

    @Override
    public int getAdHeight() {
        DebugLog.common_all(dexc.dexa("fyqsfttBe!beIfjhiu>") + adHeight);
        return adHeight;
    }

    /**
     * This wrapper supplies no container view and always returns null.
     */
    @Override
    public ViewGroup getNativeExpressViewGroup() {
        return null;
    }

    @Override
    public NativeExpressBean getExtraBean() {
        return null;
    }

    @Override
    public XAdNativeExpressListener getNativeExpressListener() {
        return adListener;
    }

    @Override
    public void setImplement(INativeExpressInterface interfaces) {
        this.nativeExpressInterface = interfaces;
    }

    @Override
    public String getRequestId() {
        try {
            if (nativeExpressInterface != null) {
                return nativeExpressInterface.getRequestId();
            }
        } catch (Throwable e) {
            String msg = dexc.dexa("fyqsfttBe!hfuSfrvftuJe!gbjm!") + e;
            DebugLog.common_e(msg);
            ReportUtils.exReport(getContext(), WMDexAdHelper.baseTrackUrl, adSlotId, 900013,
                    dexc.dexa("\u909b\u6449\ufffd\ufffd\ufffd\u70b0\u7d82\u7a62\ufffd\ufffd\ufffd\ufffd\u648b\u6945\u8447\u6972\u9d66"),
                    msg);
        }
        return null;
    }

    /**
     * Returns 0 before a delegate has been set and after destroy().
     */
    @Override
    public int getECPM() {
        if (nativeExpressInterface != null) {
            return nativeExpressInterface.getECPM();
        }
        return 0;
    }

    @Override
    public String getAdSlotId() {
        return adSlotId;
    }


    /**
     * Destroys and nulls the delegate, then clears the listener. If the delegate's destroy throws,
     * the following assignments are skipped and both stay set; the failure is only logged at the
     * weak level and reported.
     */
    @Override
    public void destroy() {
        try {
            if (nativeExpressInterface != null) {
                nativeExpressInterface.destroy();
                nativeExpressInterface = null;
            }
            adListener = null;
        } catch (Throwable e) {
            String msg = dexc.dexa("fyqsfttBe!eftuspz!gbjm!") + e;
            DebugLog.common_weak(msg);
            ReportUtils.exReport(getContext(), WMDexAdHelper.baseTrackUrl, adSlotId, 900013,
                    dexc.dexa("\u909b\u6449\ufffd\ufffd\ufffd\u70b0\u7d82\u7a62\ufffd\ufffd\ufffd\ufffd\u648b\u6945\u8447\u6972\u9d66"),
                    msg);
        }
    }
}
