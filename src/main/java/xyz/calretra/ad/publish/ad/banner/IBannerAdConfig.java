/*
 * Banner configuration that can only be made through its nested Builder. The builder collects a
 * refresh interval in milliseconds plus the inherited base settings. createConfig hands the
 * builder to the private constructor, which copies the interval into a final field exposed through
 * RefreshableAdConfig. The setter overrides only narrow the return type, so chained calls keep
 * access to setIntervalSec.
 */
package xyz.calretra.ad.publish.ad.banner;

import xyz.calretra.ad.AdType;
import xyz.calretra.ad.BaseAdConfig;
import xyz.calretra.ad.RefreshableAdConfig;

public final class IBannerAdConfig extends BaseAdConfig implements RefreshableAdConfig {
    private final long intervalMillion;

    @Override
    public long getIntervalMillion() {
        return intervalMillion;
    }

    private IBannerAdConfig(Builder builder) {
        super(builder);
        // Reads the value through the static accessor; an interval that was never set stays 0.
        this.intervalMillion = Builder.getIntervalMillis(builder);
    }

    public static class Builder extends BaseAdConfig.ConfigBuilder<IBannerAdConfig> {
        private long intervalMillis;

        public static long getIntervalMillis(Builder builder) {
            return builder.intervalMillis;
        }

        @Override
        public IBannerAdConfig createConfig(BaseAdConfig.ConfigBuilder<IBannerAdConfig> builder) {
            return new IBannerAdConfig(this);
        }

        @Override
        public AdType getAdType() {
            return AdType.BANNER;
        }

        /**
         * 设置banner广告的刷新间隔
         *
         * @param intervalSec 每隔多少秒刷一次(秒)
         */
        public Builder setIntervalSec(int intervalSec) {
            // The multiplication is done in long, so 30 seconds gives 30000 and large second
            // counts do not overflow int; negative input is not rejected.
            this.intervalMillis = intervalSec * 1000L;
            return this;
        }

        /**
         * 设置banner广告尺寸
         */
        @Override
        public Builder setExpressSizePixel(float expressWidth, float expressHeight) {
            return (Builder) super.setExpressSizePixel(expressWidth, expressHeight);
        }

        @Override
        public Builder setTimeoutMillion(long timeoutMillion) {
            return (Builder) super.setTimeoutMillion(timeoutMillion);
        }
    }
}
