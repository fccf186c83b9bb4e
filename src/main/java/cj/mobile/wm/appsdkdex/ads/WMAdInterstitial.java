/*
 * Wraps an interstitial ad slot. The constructor copies the slot id, mute flag, size and listener
 * from a WMAdSlot only when both slot and listener are non-null. load() asks dexa.dexa for an
 * IAdLoader for that slot and, on success, hands this object to the loader's fetchInterstialAd.
 * doFetchAd relies on that call having filled mInterstitialInterface, which setImplement sets;
 * load, show, close, bidding notifications, eCPM and readiness are then forwarded to that
 * delegate, with neutral defaults while it is null. Loader failures reach the listener as onNoAd,
 * and exceptions in forwarded calls are logged and sent through ReportUtils.exReport.
 */
package cj.mobile.wm.appsdkdex.ads;

import android.content.Context;
import android.os.Bundle;

import cj.mobile.wm.appsdkdex.Iparameter.InterstitialParameter;
import cj.mobile.wm.appsdkdex.WMDexAdHelper;
import cj.mobile.wm.common.IAdLoader;
import cj.mobile.wm.common.Iinterface.InterstitialInterface;
import cj.mobile.wm.common.Ilistener.XAdInterstitialListener;
import cj.mobile.wm.common.bean.InterstialBean;
import cj.mobile.wm.common.bean.WMAdSlot;
import cj.mobile.wm.common.utils.ContextContainer;
import cj.mobile.wm.common.utils.DebugLog;
import cj.mobile.wm.common.utils.ReportUtils;
import cj.mobile.wm.dexa;
import cj.mobile.wm.dexc;

/**
 * 插屏广告类
 */
public class WMAdInterstitial implements InterstitialInterface, InterstitialParameter {

    /**
     * Slot id copied from the WMAdSlot. It stays null when the constructor's validation fails, and
     * it is passed both to the loader request and to every exReport call.
     */
    public String adSlotId;
    public boolean isMuted;

    /**
     * Listener that receives onNoAd on every load failure path. destroy() clears it, so the null
     * checks drop any callbacks that arrive afterwards.
     */
    public XAdInterstitialListener adListener;

    /**
     * Concrete implementation supplied through setImplement while the loader fetches the ad. It is
     * null until then and again after destroy(), and each forwarding method checks it first.
     */
    public InterstitialInterface mInterstitialInterface;
    public int adWidth;
    public int adHeight;

    /**
     * Fields are copied only when validation passes. Otherwise the object keeps a null id and zero
     * size, and load() does nothing because parametersIsValid is false.
     */
    public WMAdInterstitial(WMAdSlot adSlot, XAdInterstitialListener interstitialListener) {
        if (parametersIsValid(adSlot, interstitialListener)) {
            this.adSlotId = adSlot.getSlotId();
            isMuted = adSlot.isMuted();
            this.adListener = interstitialListener;
            adWidth = adSlot.getAdWidth();
            adHeight = adSlot.getAdHeight();
        }
    }


    /**
     * Result of the last validation. load() reads it as its gate, so an instance built with a null
     * slot or listener never starts a request.
     */
    public boolean parametersIsValid = false;

    /**
     * 验证广告所需参数
     */
    public boolean parametersIsValid(WMAdSlot adSlot, XAdInterstitialListener interstitialListener) {

        // Stores the outcome in the parametersIsValid field as well as returning it, because
        // load() later relies on the stored value. A null slot returns false before the listener
        // is checked.
        DebugLog.common_all(dexc.dexa("qpqvqBe!mpbe!tubsu"));

        if (adSlot == null) {
            DebugLog.common_e(dexc.dexa("qpqvqBe!beTmpu!jt!ovmm"));
            parametersIsValid = false;
            return parametersIsValid;
        }
        if (interstitialListener == null) {
            DebugLog.common_e(dexc.dexa("qpqvqBe!beMjtufofs!jt!ovmm"));
            parametersIsValid = false;
        } else {
            parametersIsValid = true;
        }
        return parametersIsValid;

    }

    @Override
    public void sendLossNotificationWithInfo(Bundle info) {
        if (mInterstitialInterface != null) {
            mInterstitialInterface.sendLossNotificationWithInfo(info);
        }
    }

    @Override
    public void sendWinNotificationWithInfo(Bundle info) {
        if (mInterstitialInterface != null) {
            mInterstitialInterface.sendWinNotificationWithInfo(info);
        }
    }

    @Override
    public Context getContext() {
        return ContextContainer.getApplicationContext();
    }

    /**
     * Returns the delegate's value, or null when no delegate is set or its call throws. The
     * exception is logged and reported rather than propagated.
     */
    @Override
    public String getCurrentVCode() {
        try {
            if (mInterstitialInterface != null) {
                return mInterstitialInterface.getCurrentVCode();
            }
        } catch (Throwable e) {
            String msg = dexc.dexa("qpqvqBe!hfuDvssfouWDpef!gbjm!") + e;
            DebugLog.common_e(msg);
            ReportUtils.exReport(getContext(), WMDexAdHelper.baseTrackUrl, adSlotId, 900015,
                    dexc.dexa("\u909b\u6449\u7413\u6c90\ufffd\ufffd\u648b\u6945\u8447\u6972\u9d66"), msg);
        }
        return null;
    }

    @Override
    public int getAdWidth() {
        DebugLog.common_all(dexc.dexa("qpqvqBe!beXjeui>") + adWidth);
        return adWidth;
    }

    @Override
    public int getAdHeight() {
        DebugLog.common_all(dexc.dexa("qpqvqBe!beIfjhiu>") + adHeight);
        return adHeight;
    }

    @Override
    public boolean isMuted() {
        return isMuted;
    }

    /**
     * This wrapper supplies no extra data for interstitials and always returns null.
     */
    @Override
    public InterstialBean getExtraBean() {
        return null;
    }

    @Override
    public XAdInterstitialListener getInterstitialistener() {
        return adListener;
    }

    /**
     * The only setter used for the delegate. doFetchAd depends on it having run during
     * fetchInterstialAd before it checks the field.
     */
    @Override
    public void setImplement(InterstitialInterface interfaces) {
        this.mInterstitialInterface = interfaces;
    }

    /**
     * Follows the same pattern as getCurrentVCode: it returns null when there is no delegate or
     * its call throws.
     */
    @Override
    public String getRequestId() {
        try {
            if (mInterstitialInterface != null) {
                return mInterstitialInterface.getRequestId();
            }
        } catch (Throwable e) {
            String msg = dexc.dexa("qpqvqBe!hfuSfrvftuJe!gbjm!") + e;
            DebugLog.common_e(msg);
            ReportUtils.exReport(getContext(), WMDexAdHelper.baseTrackUrl, adSlotId, 900015,
                    dexc.dexa("\u909b\u6449\u7413\u6c90\ufffd\ufffd\u648b\u6945\u8447\u6972\u9d66"), msg);
        }
        return null;
    }

    @Override
    public String getAdSlotId() {
        return adSlotId;
    }

    /**
     * Does nothing, and does not notify the listener, when validation failed. Otherwise it
     * requests a loader. Both the failure callback and a null loader end in onNoAd, and a
     * synchronous exception from the request is reported both to the listener and to exReport.
     */
    @Override
    public void load() {

        if (parametersIsValid) {
            try {
                dexa.dexa(getContext(), adSlotId, new dexa.dexc() {
                    @Override
                    public void onFailed(String msg) {
                        msg = dexc.dexa("qpqvqBe!cvjme!beMpbefs!gbjm!") + msg;
                        DebugLog.common_e(msg);
                        if (adListener != null) {
                            adListener.onNoAd(msg);
                        }
                    }

                    @Override
                    public void onLoaded(IAdLoader loader) {
                        if (loader != null) {
                            doFetchAd(loader);
                        } else {
                            String msg = dexc.dexa("qpqvqBe!cvjme!beMpbefs!gbjm-BeMpbefs!jt!ovmm");
                            DebugLog.common_e(msg);
                            if (adListener != null) {
                                adListener.onNoAd(msg);
                            }
                        }
                    }
                });

            } catch (Throwable e) {
                String msg = dexc.dexa("qpqvqBe!mpbe!gbjm!") + e;
                DebugLog.common_e(msg);
                if (adListener != null) {
                    adListener.onNoAd(msg);
                }
                ReportUtils.exReport(getContext(), WMDexAdHelper.baseTrackUrl, adSlotId, 900015,
                        dexc.dexa("\u909b\u6449\u7413\u6c90\ufffd\ufffd\u648b\u6945\u8447\u6972\u9d66"),
                        msg);
            }
        }
    }


    /**
     * Called from onLoaded with a non-null loader. Only if fetchInterstialAd has left a delegate
     * set is load() forwarded to it; otherwise the listener gets onNoAd.
     */
    public void doFetchAd(IAdLoader iAdLoader) {
        iAdLoader.fetchInterstialAd(this);
        if (mInterstitialInterface != null) {
            mInterstitialInterface.load();
        } else {
            String msg = dexc.dexa("qpqvqBe!mpbe!gbjm-nJoufstujujbmJoufsgbdf!jt!ovmm");
            DebugLog.common_e(msg);
            if (adListener != null) {
                adListener.onNoAd(msg);
            }
        }
    }

    /**
     * Returns 0 until a delegate is set, and again after destroy().
     */
    @Override
    public int getECPM() {
        if (mInterstitialInterface != null) {
            return mInterstitialInterface.getECPM();
        }
        return 0;
    }

    /**
     * Returns false until a delegate is set; callers check it before show().
     */
    @Override
    public boolean isReady() {
        if (mInterstitialInterface != null) {
            return mInterstitialInterface.isReady();
        }
        return false;
    }

    /**
     * Without a delegate, only an error is logged and the listener is not told. Exceptions from
     * the delegate's show are caught and reported.
     */
    @Override
    public void show(Context context) {
        try {
            if (mInterstitialInterface != null) {
                mInterstitialInterface.show(context);
            } else {
                DebugLog.common_e(dexc.dexa("qpqvqBe!tipx!gbjm-nJoufstujujbmJoufsgbdf!jt!ovmm"));
            }
        } catch (Throwable e) {
            String msg = dexc.dexa("qpqvqBe!tipx!gbjm!") + e;
            DebugLog.common_e(msg);
            ReportUtils.exReport(getContext(), WMDexAdHelper.baseTrackUrl, adSlotId, 900015,
                    dexc.dexa("\u909b\u6449\u7413\u6c90\ufffd\ufffd\u648b\u6945\u8447\u6972\u9d66"), msg);
        }
    }

    @Override
    public void close() {
        try {
            if (mInterstitialInterface != null) {
                mInterstitialInterface.close();
            }
        } catch (Throwable e) {
            String msg = dexc.dexa("qpqvqBe!dmptf!gbjm!") + e;
            DebugLog.common_e(msg);
            ReportUtils.exReport(getContext(), WMDexAdHelper.baseTrackUrl, adSlotId, 900015,
                    dexc.dexa("\u909b\u6449\u7413\u6c90\ufffd\ufffd\u648b\u6945\u8447\u6972\u9d66"), msg);
        }
    }

    /**
     * Destroys and nulls the delegate, then clears the listener, so later calls fall back to the
     * null-delegate defaults. If the delegate's destroy throws, the assignments after it are
     * skipped and both stay set.
     */
    @Override
    public void destroy() {
        try {
            if (mInterstitialInterface != null) {
                mInterstitialInterface.destroy();
                mInterstitialInterface = null;
            }
            adListener = null;
        } catch (Throwable e) {
            String msg = dexc.dexa("qpqvqBe!eftuspz!gbjm!") + e;
            DebugLog.common_weak(msg);
            ReportUtils.exReport(getContext(), WMDexAdHelper.baseTrackUrl, adSlotId, 900015,
                    dexc.dexa("\u909b\u6449\u7413\u6c90\ufffd\ufffd\u648b\u6945\u8447\u6972\u9d66"),
                    msg);
        }
    }

}
