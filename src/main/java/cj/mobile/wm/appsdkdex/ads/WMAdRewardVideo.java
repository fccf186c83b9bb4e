/*
 * Wraps a reward-video ad slot so that callers only see the `IRewordInterface` contract. The
 * constructor checks the slot and listener and copies the slot settings. `load` asks `dexa.dexa`
 * for an `IAdLoader`, which is passed to `doFetchAd`. `doFetchAd` expects the loader to supply a
 * delegate through `setImplement`. Once a delegate is stored in `rewordInterface`, `show`, bidding
 * notices, ECPM, IDs and `destroy` all forward to it. Every failure path logs, tells the listener
 * through `onNoAd` or files an exception report, and none of them rethrows.
 */
package cj.mobile.wm.appsdkdex.ads;

import android.content.Context;
import android.os.Bundle;

import cj.mobile.wm.appsdkdex.Iparameter.IRewordParameter;
import cj.mobile.wm.appsdkdex.WMDexAdHelper;
import cj.mobile.wm.common.IAdLoader;
import cj.mobile.wm.common.Iinterface.IRewordInterface;
import cj.mobile.wm.common.Ilistener.XAdRewardVideoListener;
import cj.mobile.wm.common.bean.RewordBean;
import cj.mobile.wm.common.bean.WMAdSlot;
import cj.mobile.wm.common.utils.ContextContainer;
import cj.mobile.wm.common.utils.DebugLog;
import cj.mobile.wm.common.utils.ReportUtils;
import cj.mobile.wm.dexa;
import cj.mobile.wm.dexc;

public class WMAdRewardVideo implements IRewordInterface, IRewordParameter {
    /**
     * Starts false and is overwritten only by `parametersIsValid(...)`. `load` does nothing at all
     * while it is false.
     */
    public boolean parametersIsValid = false;
    public int adWidth;
    public int orientation;
    public int adHeight;
    public String adslotId;
    public XAdRewardVideoListener adListener;
    /**
     * Stays null until `setImplement` runs, so every forwarding method first checks it for null.
     */
    public IRewordInterface rewordInterface;

    /**
     * If the slot or listener is null, all fields keep their defaults (`adslotId` null, sizes 0),
     * and a later `load` returns without calling anything.
     */
    public WMAdRewardVideo(WMAdSlot wmAdSlotSplash, XAdRewardVideoListener listener) {
        if (parametersIsValid(wmAdSlotSplash, listener)) {
            adslotId = wmAdSlotSplash.getSlotId();
            orientation = wmAdSlotSplash.getOrientation();
            adListener = listener;
            adWidth = wmAdSlotSplash.getAdWidth();
            adHeight = wmAdSlotSplash.getAdHeight();
        }
    }


    /**
     * 加载
     */
    public void load() {
        if (parametersIsValid) {
            try {
                // The loader arrives through one of two callbacks: `onFailed` carries a message,
                // and `onLoaded` carries the loader, which may be null.
                dexa.dexa(ContextContainer.getApplicationContext(), adslotId, new dexa.dexc() {
                    @Override
                    public void onFailed(String s) {
                        String error = dexc.dexa("sfxbseBe!cvjme!beMpbefs!gbjm!") + s;
                        DebugLog.common_e(error);
                        if (adListener != null)
                            adListener.onNoAd(error);
                    }

                    @Override
                    public void onLoaded(IAdLoader adloader) {
                        // A null loader counts as a failure, just like `onFailed`, so the listener
                        // always hears `onNoAd` instead of silence.
                        if (adloader != null) {
                            doFetchAd(adloader);
                        } else {
                            String error = dexc.dexa("sfxbseBe!cvjme!beMpbefs!gbjm-BeMpbefs!jt!ovmm");
                            DebugLog.common_e(error);
                            if (adListener != null)
                                adListener.onNoAd(error);
                        }
                    }
                });
            } catch (Throwable e) {
                // Only throwables that escape the `dexa.dexa` call reach here. This includes
                // callback code only if the callbacks run inside that call.
                String error = dexc.dexa("sfxbseBe!mpbe!gbjm!") + e;
                DebugLog.common_e(error);
                if (adListener != null)
                    adListener.onNoAd(error);
                // Failures are reported under the fixed code 900016 together with the slot ID,
                // which is null if validation failed.
                ReportUtils.exReport(getContext(), WMDexAdHelper.baseTrackUrl, adslotId, 900016,
                        dexc.dexa("\u909b\u6449\ufffd\ufffd\ufffd\u62f2\u9a07\ua8d2\ufffd\ufffd\u648b\u6945\u8447\u6972\u9d66"), error);
            }

        }
    }

    /**
     * 展示广告
     */
    public void show(Context context) {
        try {
            // If `show` is called before a delegate exists, it only logs, and the listener is not
            // told.
            if (rewordInterface != null) {
                rewordInterface.show(context);
            } else {
                DebugLog.common_e(dexc.dexa("sfxbseBe!tipx!gbjm-sfxpseJoufsgbdf!jt!ovmm"));
            }
        } catch (Throwable e) {
            String error = dexc.dexa("sfxbseBe!tipx!gbjm!") + e;
            DebugLog.common_e(error);
            ReportUtils.exReport(getContext(), WMDexAdHelper.baseTrackUrl, adslotId, 900016,
                    dexc.dexa("\u909b\u6449\ufffd\ufffd\ufffd\u62f2\u9a07\ua8d2\ufffd\ufffd\u648b\u6945\u8447\u6972\u9d66"), error);
        }
    }

    /**
     * Has a side effect: it rewrites the `parametersIsValid` field as well as returning the
     * result. A null slot is checked before a null listener, so only the first problem found is
     * logged.
     */
    public boolean parametersIsValid(WMAdSlot wmAdSlotSplash,
                                     XAdRewardVideoListener listener) {
        DebugLog.common_all(dexc.dexa("sfxbseBe!mpbe!tubsu"));
        if (wmAdSlotSplash == null) {
            DebugLog.common_e(dexc.dexa("sfxbseBe!beTmpu!jt!ovmm"));
            parametersIsValid = false;
        } else if (listener == null) {
            DebugLog.common_e(dexc.dexa("sfxbseBe!beMjtufofs!jt!ovmm"));
            parametersIsValid = false;
        } else {
            parametersIsValid = true;
        }
        return parametersIsValid;
    }

    @Override
    public String getAdSlotId() {
        return adslotId;
    }

    @Override
    public void sendWinNotificationWithInfo(Bundle bundle) {
        if (rewordInterface!=null){
            rewordInterface.sendWinNotificationWithInfo(bundle);
        }
    }

    @Override
    public void sendLossNotificationWithInfo(Bundle bundle) {
        if (rewordInterface!=null){
            rewordInterface.sendLossNotificationWithInfo(bundle);
        }
    }

    @Override
    public int getECPM() {
        if (rewordInterface != null) {
            return rewordInterface.getECPM();
        }
        // With no delegate, this reports an ECPM of 0 rather than throwing.
        return 0;
    }

    @Override
    public String getRequestId() {
        try {
            if (rewordInterface != null) {
                return rewordInterface.getRequestId();
            }
        } catch (Throwable e1) {
            String error = dexc.dexa("sfxbseBe!hfuSfrvftuJe!gbjm!") + e1;
            DebugLog.common_e(error);
            ReportUtils.exReport(getContext(), WMDexAdHelper.baseTrackUrl, adslotId, 900016,
                    dexc.dexa("\u909b\u6449\ufffd\ufffd\ufffd\u62f2\u9a07\ua8d2\ufffd\ufffd\u648b\u6945\u8447\u6972\u9d66"), error);
        }
        // Returns null both when there is no delegate and when the delegate throws, so callers
        // cannot tell the two apart.
        return null;
    }

    @Override
    public String getCurrentVCode() {
        try {
            if (rewordInterface != null) {
                return rewordInterface.getCurrentVCode();
            }
        } catch (Throwable e1) {
            String error = dexc.dexa("sfxbseBe!hfuDvssfouWDpef!gbjm!") + e1;
            DebugLog.common_e(error);
            ReportUtils.exReport(getContext(), WMDexAdHelper.baseTrackUrl, adslotId, 900016,
                    dexc.dexa("\u909b\u6449\ufffd\ufffd\ufffd\u62f2\u9a07\ua8d2\ufffd\ufffd\u648b\u6945\u8447\u6972\u9d66"), error);
        }
        return null;
    }

    /**
     * The loader is expected to call back into `setImplement` during `fetchRewordVideoAd`.
     * `rewordInterface` is read as soon as that call returns, so a delegate supplied later is
     * never loaded here.
     */
    public void doFetchAd(IAdLoader loader) {
        // Passes `this`, so the loader can read the slot ID, sizes, orientation and listener
        // through the `IRewordParameter` getters.
        loader.fetchRewordVideoAd(this);
        if (null != rewordInterface) {
            rewordInterface.load();
        } else {
            String error = dexc.dexa("sfxbseBe!mpbe!gbjm!sfxpseJoufsgbdf!jt!ovmm");
            DebugLog.common_e(error);
            if (adListener != null)
                adListener.onNoAd(error);

        }
    }

    /**
     * Replaces any earlier delegate without destroying it.
     */
    @Override
    public void setImplement(IRewordInterface iRewordInterface) {
        this.rewordInterface = iRewordInterface;
    }

    @Override
    public XAdRewardVideoListener getRewardListener() {
        return adListener;
    }

    @Override
    public RewordBean getExtraBean() {
        // Always null; this wrapper supplies no extra reward data.
        return null;
    }

    @Override
    public Context getContext() {
        // Uses the application context, not the one passed to `show`, for loading and reports.
        return ContextContainer.getApplicationContext();
    }

    @Override
    public void destroy() {
        try {
            if (rewordInterface != null) {
                rewordInterface.destroy();
                // The reference is cleared only after `destroy()` returns normally. If it throws,
                // both the delegate and the listener stay set.
                rewordInterface = null;
            }
            // Clearing the listener means later failures still log but no longer reach `onNoAd`.
            adListener = null;
        } catch (Throwable e) {
            String error = dexc.dexa("sfxbseBe!eftuspz!gbjm!") + e;
            DebugLog.common_weak(error);
            ReportUtils.exReport(getContext(), WMDexAdHelper.baseTrackUrl, adslotId, 900016,
                    dexc.dexa("\u909b\u6449\ufffd\ufffd\ufffd\u62f2\u9a07\ua8d2\ufffd\ufffd\u648b\u6945\u8447\u6972\u9d66"), error);
        }
    }

    /**
     * Logs the value on every read.
     */
    @Override
    public int getAdWidth() {
        DebugLog.common_all(dexc.dexa("sfxbseBe!beXjeui>") + adWidth);
        return adWidth;
    }

    @Override
    public int getAdHeight() {
        DebugLog.common_all(dexc.dexa("sfxbseBe!beIfjhiu>") + adHeight);
        return adHeight;
    }

    @Override
    public int getOrientation() {
        return orientation;
    }
}
