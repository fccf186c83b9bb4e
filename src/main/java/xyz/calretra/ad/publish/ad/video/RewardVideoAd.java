package xyz.calretra.ad.publish.ad.video;

import android.content.Context;

import xyz.calretra.ad.AdType;
import xyz.calretra.ad.BaseAd;

/**
 * 激励视频 api
 * Reward video Ad api
 */
public final class RewardVideoAd extends BaseAd<IRewardVideoConfig, IRewardVideoListener> {

    /**
     * 创建视频广告对象
     * 开发者关注
     *
     * Create video advertising objects
     * Developer Focus
     * @param config 激励视频广告位参数 IRewardVideoConfig
     * @param context 上下文 Context
     */
    public RewardVideoAd(Context context, IRewardVideoConfig config) {
        super(context, config);
    }

    @Override
    public AdType getAdType() {
        // Must match the type reported by IRewardVideoConfig.Builder, which also returns VIDEO.
        return AdType.VIDEO;
    }

    /**
     * 获取请求的 session id
     * Get the session id of the request
     * @return session id
     */
    @Override
    public String getRequestSessionID() {
        // Overridden only to expose the parent's session id on this public API.
        return super.getRequestSessionID();
    }
    /**
     * 加载广告
     * Loading advertising
     * @param iRewardVideoListener 激励视频广告监听 the listener for reward video ads
     */
    public void loadAd(IRewardVideoListener iRewardVideoListener) {
        // Loading goes through the shared base flow; call this before showAd so there is an ad to
        // show.
        super.loadAdInternal(iRewardVideoListener);
    }

    /**
     * 展示广告
     * show ad
     *
     * @param context 上下文 Context
     */
    public void showAd(Context context) {
        // Showing uses the context passed here, which may differ from the one given at
        // construction.
        super.showAdInternal(context);
    }
}
