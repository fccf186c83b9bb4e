package cj.mobile.zy.ad;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.RequiresPermission;

import cj.mobile.zy.ad.internal.AdGlobals;
import cj.mobile.zy.ad.internal.view.SplashAdViewImpl;

import java.util.Collections;
import java.util.Map;

/**
 * Wraps a SplashAdViewImpl. Unlike NativeAd, loading starts in the constructor, and the lifecycle
 * callbacks are forwarded to the view.
 */
public final class SplashAd implements AdLifeControl, IBidding {

    private final SplashAdViewImpl viewImpl;

    /**
     * Creates a new instance of SplashAd.
     * @param context Context in which to create the ad view
     * @param adSlotId Id of the ad slot
     * @param listener Listener for handling notifications
     */
    @RequiresPermission("android.permission.INTERNET")
    public SplashAd(Context context, String adSlotId, SplashAdListener listener) {
        // Passes a null container, so the container can be supplied later through
        // showAd(ViewGroup).
        this(context, adSlotId,null, listener);
    }

    /**
     * Creates a new instance of SplashAd and starts loading it.
     * @param context Context in which to create the ad view; the global context is used when null
     * @param adSlotId Id of the ad slot
     * @param container The parent container for the Splash ad
     * @param listener Listener for handling notifications
     */
    @RequiresPermission("android.permission.INTERNET")
    public SplashAd(Context context, String adSlotId, ViewGroup container, SplashAdListener listener) {
        // A null context falls back to the context held by AdGlobals.
        if (context == null) {
            context = AdGlobals.getInstance().getContext();
        }
        viewImpl = new SplashAdViewImpl(context, container, null);
        // The listener and slot id are set before load is called, so the request carries the slot
        // id and load callbacks reach the listener.
        viewImpl.setSplashAdListener(listener);
        viewImpl.setAdSlotId(adSlotId);
        AdRequest request =
                new AdRequest.Builder()
                        .build();
        // Loading begins as soon as the object is constructed; there is no separate loadAd method.
        viewImpl.load(request.toParams());
    }

    /**
     * Stops loading the ad and frees the resources associated with it.
     */
    @Override
    public void cancel() {
        // The destroy lifecycle hook runs before the view is cancelled, so cancel also does the
        // destroy-time work.
        onDestroyLifeCycle();
        if (viewImpl != null) {
            viewImpl.cancel();
        }
    }


    /**
     * Returns the AdSlot Id.
     */
    public String getAdSlotId() {
        return viewImpl.getAdSlotId();
    }

    /**
     * Returns the extra media info of this SplashAd, or an empty map.
     */
    public Map<String, Object> getMediaExtraInfo() {
      // When there is no view, an empty immutable map is returned instead of null, so callers may
      // iterate without a null check.
      if (viewImpl != null) {
          return viewImpl.getMediaExtraInfo();
      }
      return Collections.emptyMap();
    }

    /**
     * Returns the AdSlot price, or 0 when there is no ad.
     */
    public int getPrice() {
        // Returns 0 instead of delegating when there is no view.
        if (viewImpl == null) {
            return 0;
        }
        return viewImpl.getPrice();
    }

    /**
     * Returns the request Id.
     */
    public String getRequestId() {
        return viewImpl.getRequestId();
    }

    /**
     * Returns the tag Id.
     */
    public String getTagId() {
        // Returns null instead of delegating when there is no view.
        if (viewImpl == null) {
            return null;
        }
        return viewImpl.getTagId();
    }

    /**
     * Returns whether the ad has already been loaded.
     */
    public boolean isLoaded() {
        return viewImpl.isLoaded();
    }

    /**
     * Returns whether the ad is loading.
     */
    public boolean isLoading() {
        return viewImpl.isLoading();
    }

    /**
     * Returns whether the ad is loaded and still valid.
     */
    public boolean isValid() {
        // Short-circuits, so the view's validity is only queried once the ad reports it is loaded.
        return isLoaded() && viewImpl.isValid();
    }

    /**
     * Should be used as a part of the activity's lifecycle
     */
    @Override
    public void onCreateLifeCycle() {
        viewImpl.onCreateLifeCycle();
    }

    /**
     * Should be used as a part of the activity's lifecycle
     */
    @Override
    public void onDestroyLifeCycle() {
        // Guarded because cancel calls this hook as well as the activity lifecycle.
        if (viewImpl != null) {
            viewImpl.onDestroyLifeCycle();
        }
    }

    /**
     * Should be used as a part of the activity's lifecycle
     */
    @Override
    public void onPauseLifeCycle() {
        viewImpl.onPauseLifeCycle();
    }

    /**
     * Should be used as a part of the activity's lifecycle
     */
    @Override
    public void onRestartLifeCycle() {
        viewImpl.onRestartLifeCycle();
    }

    /**
     * Should be used as a part of the activity's lifecycle
     */
    @Override
    public void onResumeLifeCycle() {
        viewImpl.onResumeLifeCycle();
    }

    /**
     * Should be used as a part of the activity's lifecycle
     */
    @Override
    public void onStartLifeCycle() {
        viewImpl.onStartLifeCycle();
    }

    /**
     * Should be used as a part of the activity's lifecycle
     */
    @Override
    public void onStopLifeCycle() {
        viewImpl.onStopLifeCycle();
    }

    /**
     * Releases the ad; same as {@link #cancel()}.
     */
    @Override
    public void destroy() {
        // Destroy and cancel share one release path, which includes the destroy lifecycle hook.
        cancel();
    }

    /**
     * Open AD in Native Browser
     */
    public void openAdInNativeBrowser(boolean openInNativeBrowser) {
        viewImpl.setOpenInNativeBrowser(openInNativeBrowser);
    }

    /**
     * Sets the id of the ad slot as part of the configuration.
     * @param adSlotId Id of the ad slot
     */
    public void setAdSlotId(String adSlotId) {
        viewImpl.setAdSlotId(adSlotId);
    }

    /**
     * Sets the channel of the request.
     * @param channel Id of the channel
     */
    public void setChannel(String channel) {
        viewImpl.setChannel(channel);
    }

    /**
     * Sets the countdown time of the Splash AD.
     * @param countDownTime countdown time
     */
    public void setCountDownTime(int countDownTime) {
        viewImpl.setCountDownTime(countDownTime);
    }

    /**
     * Sets the sensor listener.
     */
    public void setOnSensorListener(OnSensorListener listener) {
        // The sensor listener is ignored when there is no view.
        if (viewImpl == null) {
            return;
        }
        viewImpl.setOnSensorListener(listener);
    }

    /**
     * Sets the Id of the request as part of the configuration.
     * @param requestId Id of the request
     */
    public void setRequestId(String requestId) {
        viewImpl.setRequestId(requestId);
    }

    /**
     * Show SplashAd.
     */
    public void showAd() {
        // Shows the ad with a null container, leaving placement to the view.
        viewImpl.show(null);
    }

    /**
     * Show SplashAd in container.
     * @param container The parent container for the Splash ad
     */
    public void showAd(ViewGroup container) {
        viewImpl.show(container);
    }

    /**
     * Notifies the ad that it has won the auction.
     *
     * @param price The price to pass to the ad
     */
    @Override
    public void sendWinNotice(int price) {
        // Win and loss notices are dropped without error when there is no view.
        if (viewImpl  == null) {
            return;
        }
        viewImpl.sendWinNotice(price);
    }

    /**
     * Notifies the ad that it has lost the auction.
     *
     * @param price The price to pass to the ad
     * @param lossReason The loss reason to pass to the ad
     * @param adIdFromWinNotice The ad Id to pass to the ad
     */
    @Override
    public void sendLossNotice(int price, String lossReason, String adIdFromWinNotice) {
        if (viewImpl == null) {
            return;
        }
        viewImpl.sendLossNotice(price, lossReason, adIdFromWinNotice);
    }
}
