package xyz.calretra.ad.publish.ad.video;

import xyz.calretra.ad.AdType;
import xyz.calretra.ad.BaseAdConfig;

/**
 * 激励视频广告配置参数构建
 * Reward video ad configuration parameter construction
 */
public final class IRewardVideoConfig extends BaseAdConfig {

    /**
     * 使用 IRewardVideoConfig.Builder 来构建实例
     * Use IRewardVideoConfig.Builder to build an instance
     * @param builder 参数
     */
    private IRewardVideoConfig(BaseAdConfig.ConfigBuilder<IRewardVideoConfig> builder) {
        super(builder);
    }

    /**
     * 广告加载参数 Builder 类
     * Advertising loading parameter Builder class
     */
    public static class Builder extends BaseAdConfig.ConfigBuilder<IRewardVideoConfig> {

        @Override
        public AdType getAdType() {
            // Must match RewardVideoAd.getAdType, which also reports VIDEO.
            return AdType.VIDEO;
        }

        @Override
        public IRewardVideoConfig createConfig(BaseAdConfig.ConfigBuilder<IRewardVideoConfig> builder) {
            // Passes this builder rather than the parameter, so the config always reflects the
            // values set on this Builder.
            return new IRewardVideoConfig(this);
        }


        @Override
        public Builder setTimeoutMillion(long timeout) {
            // The cast holds because the builder passed to the parent setter is this Builder, so
            // callers can keep chaining Builder methods after setting the timeout.
            return (Builder) super.setTimeoutMillion(timeout);
        }
    }
}
