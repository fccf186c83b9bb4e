/*
 * Wraps a native ad request for one slot. The constructor checks the slot and listener, copies the
 * slot id and size, then starts a load through dexa.dexa. When a loader arrives, this object is
 * passed to fetchNativePotAd. Any implementation later stored via setImplement becomes the
 * delegate that readiness, version, request id, price and win/loss calls forward to. Load failures
 * are logged and sent to the listener's onNoAd, and caught throwables are also sent through
 * ReportUtils.exReport; until a delegate is set, the forwarding methods return false, null or 0 or
 * do nothing.
 */
package cj.mobile.wm.appsdkdex.ads;

import android.content.Context;
import android.os.Bundle;

import cj.mobile.wm.appsdkdex.Iparameter.INativePotParameter;
import cj.mobile.wm.appsdkdex.WMDexAdHelper;
import cj.mobile.wm.common.IAdLoader;
import cj.mobile.wm.common.Iinterface.INativePotInterface;
import cj.mobile.wm.common.Ilistener.XAdNativePotListener;
import cj.mobile.wm.common.bean.NativeBean;
import cj.mobile.wm.common.bean.WMAdSlot;
import cj.mobile.wm.common.utils.ContextContainer;
import cj.mobile.wm.common.utils.DebugLog;
import cj.mobile.wm.common.utils.ReportUtils;
import cj.mobile.wm.dexa;
import cj.mobile.wm.dexc;

public class WMAdNativePot implements INativePotInterface, INativePotParameter {

    /**
     * Delegate set by setImplement and cleared by destroy; every forwarding method checks it for
     * null first.
     */
    public INativePotInterface nativePotInterface;
    public String adSlotId;
    public XAdNativePotListener adListener;
    public int adWidth;
    public int adHeight;

    /**
     * If either argument is null, no field is set and no load starts, and the listener is never
     * called, so the caller gets no callback at all.
     */
    public WMAdNativePot(WMAdSlot adSlot, XAdNativePotListener adListController) {
        if (parametersIsValid(adSlot, adListController)) {
            adSlotId = adSlot.getSlotId();
            adListener = adListController;
            adWidth = adSlot.getAdWidth();
            adHeight = adSlot.getAdHeight();
            loadAd();
        }
    }

    public void loadAd() {
        try {
            // The callback reads adListener when it runs, so if destroy has already cleared it,
            // neither failure path calls onNoAd.
            dexa.dexa(getContext(), adSlotId, new dexa.dexc() {//获取返回类
                @Override
                public void onFailed(String errorMsg) {
                    // The incoming message is appended after a fixed prefix, so the listener and
                    // the log see both.
                    errorMsg = dexc.dexa("obujwfBe!cvjme!beMpbefs!gbjm!") + errorMsg;
                    DebugLog.common_e(errorMsg);
                    if (adListener != null) {
                        adListener.onNoAd(errorMsg);
                    }
                }

                @Override
                public void onLoaded(IAdLoader loader) {
                    if (null != loader) {
                        // Passes this wrapper so the loader can read the slot id, context, size
                        // and listener through its getters.
                        loader.fetchNativePotAd(WMAdNativePot.this);
                    } else {
                        //请求到ad为null，属极少的异常情况
                        String errorMsg = dexc.dexa("obujwfBe!cvjme!beMpbefs!gbjm-BeMpbefs!jt!ovmm");
                        DebugLog.common_e(errorMsg);
                        if (adListener != null) {
                            adListener.onNoAd(errorMsg);
                        }
                    }
                }
            });
        } catch (Throwable e) {
            // Catches Throwable, not only Exception, so errors while starting the load still
            // become an onNoAd message and a report; every catch in this class reports with the
            // same code 900014.
            String msg = dexc.dexa("obujwfBe!mpbe!gbjm!") + e;
            DebugLog.common_e(msg);
            if (adListener != null) {
                adListener.onNoAd(msg);
            }
            ReportUtils.exReport(getContext(),WMDexAdHelper.baseTrackUrl, adSlotId, 900014, dexc.dexa("\u909b\u6449\ufffd\ufffd\ufffd\u70b0\u7d82\u922b\u7e73\u7814\ufffd\ufffd\u648b\u6945\u8447\u6972\u9d66"), msg);
        }
    }

    public boolean parametersIsValid(WMAdSlot adSlot, XAdNativePotListener adListener) {

        // Logged before validation, so even rejected requests leave a trace.
        DebugLog.common_all(dexc.dexa("obujwfBe!mpbe!tubsu"));

        if (adSlot == null) {
            DebugLog.common_e(dexc.dexa("obujwfBe!beTmpu!jt!ovmm"));
            return false;
        }


        if (adListener == null) {
            DebugLog.common_e(dexc.dexa("obujwfBe!beMjtufofs!jt!ovmm"));
            return false;
        }

        return true;
    }

    @Override
    public void setImplement(INativePotInterface implement) {
        nativePotInterface = implement;
    }

    @Override
    public String getAdSlotId() {
        return adSlotId;
    }

    @Override
    public Context getContext() {
        // Always the application context from ContextContainer, whatever context the caller holds.
        return ContextContainer.getApplicationContext();
    }

    @Override
    public XAdNativePotListener getNativePotListener() {
        return adListener;
    }

    @Override
    public int getAdWidth() {
        // Logs on each read, so the log shows the size the loader actually asked for.
        DebugLog.common_all(dexc.dexa("obujwfBe!beXjeui>") + adWidth);
        return adWidth;
    }

    @Override
    public int getAdHeight() {
        DebugLog.common_all(dexc.dexa("obujwfBe!beIfjhiu>") + adHeight);
        return adHeight;
    }

    @Override
    public NativeBean getExtraBean() {
        // No extra bean is supplied for this ad type.
        return null;
    }

    @Override
    public void destroy() {
        try {
            if (nativePotInterface != null) {
                // The delegate is destroyed before the reference is dropped; afterwards isReady
                // returns false, forwarding calls do nothing and a second destroy is a no-op.
                nativePotInterface.destroy();
                nativePotInterface = null;
            }
            // Clearing the listener keeps any later load callback from reaching the caller.
            if (adListener != null) {
                adListener = null;
            }
        } catch (Throwable e) {
            // Failures here go to the weak log level instead of the error level used elsewhere,
            // and are still reported.
            String errorMsg = dexc.dexa("obujwfBe!eftuspz!gbjm!") + e;
            DebugLog.common_weak(errorMsg);
            ReportUtils.exReport(getContext(),WMDexAdHelper.baseTrackUrl, adSlotId, 900014, dexc.dexa("\u909b\u6449\ufffd\ufffd\ufffd\u70b0\u7d82\u922b\u7e73\u7814\ufffd\ufffd\u648b\u6945\u8447\u6972\u9d66"), errorMsg);
        }
    }

    @Override
    public boolean isReady() {
        try {
            if (nativePotInterface != null) {
                // An exception from the delegate is reported and treated as not ready.
                return nativePotInterface.isReady();
            }
            return false;
        } catch (Throwable e) {
            ReportUtils.exReport(getContext(), WMDexAdHelper.baseTrackUrl, adSlotId, 900014, dexc.dexa("\u909b\u6449\ufffd\ufffd\ufffd\u70b0\u7d82\u922b\u7e73\u7814\ufffd\ufffd\u648b\u6945\u8447\u6972\u9d66"), dexc.dexa("obujwfBe!jtSfbez!gbjm!") + e);
            return false;
        }

    }

    @Override
    public String getCurrentVCode() {
        try {
            if (nativePotInterface != null) {
                return nativePotInterface.getCurrentVCode();
            }
            return null;
        } catch (Throwable e) {
            String errorMsg = dexc.dexa("obujwfBe!hfuDvssfouWDpef!gbjm!") + e;
            DebugLog.common_e(errorMsg);
            ReportUtils.exReport(getContext(),WMDexAdHelper.baseTrackUrl, adSlotId, 900014, dexc.dexa("\u909b\u6449\ufffd\ufffd\ufffd\u70b0\u7d82\u922b\u7e73\u7814\ufffd\ufffd\u648b\u6945\u8447\u6972\u9d66"), errorMsg);
            return null;
        }
    }

    @Override
    public String getRequestId() {
        try {
            if (nativePotInterface != null) {
                return nativePotInterface.getRequestId();
            }
            return null;
        } catch (Throwable e) {
            String errorMsg = dexc.dexa("obujwfBe!hfuSfrvftuJe!gbjm!") + e;
            DebugLog.common_e(errorMsg);
            ReportUtils.exReport(getContext(),WMDexAdHelper.baseTrackUrl, adSlotId, 900014, dexc.dexa("\u909b\u6449\ufffd\ufffd\ufffd\u70b0\u7d82\u922b\u7e73\u7814\ufffd\ufffd\u648b\u6945\u8447\u6972\u9d66"), errorMsg);
            return null;
        }
    }

    @Override
    public int getECPM() {
        // Unlike the methods above, getECPM and the win/loss notifications have no try/catch, so a
        // delegate exception reaches the caller; 0 means no delegate is set.
        if (nativePotInterface != null) {
            return nativePotInterface.getECPM();
        }
        return 0;
    }

    @Override
    public void sendWinNotificationWithInfo(Bundle ext) {
        if (nativePotInterface != null) {
            nativePotInterface.sendWinNotificationWithInfo(ext);
        }
    }

    @Override
    public void sendLossNotificationWithInfo(Bundle ext) {
        if (nativePotInterface != null) {
            nativePotInterface.sendLossNotificationWithInfo(ext);
        }
    }

}
