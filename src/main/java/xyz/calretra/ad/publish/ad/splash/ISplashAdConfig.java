/*
 * Splash configuration with no fields beyond the base ones. The Builder reports SPLASH and narrows
 * the size and timeout setters to return Builder, so chained calls compile without casts.
 * createConfig passes the builder to the private constructor.
 */
package xyz.calretra.ad.publish.ad.splash;

import xyz.calretra.ad.AdType;
import xyz.calretra.ad.BaseAdConfig;

public final class ISplashAdConfig extends BaseAdConfig {

    private ISplashAdConfig(Builder builder) {
        super(builder);
    }

    public static class Builder extends BaseAdConfig.ConfigBuilder<ISplashAdConfig> {

        @Override
        public ISplashAdConfig createConfig(BaseAdConfig.ConfigBuilder<ISplashAdConfig> builder) {
            // The builder argument is not read; the config is built from this instance.
            return new ISplashAdConfig(this);
        }

        /**
         * 设置开屏广告尺寸
         *
         * @param expressWidth  设置开屏广告尺寸宽度
         * @param expressHeight 设置开屏广告尺寸高度
         */
        @Override
        public Builder setExpressSizePixel(float expressWidth, float expressHeight) {
            return (Builder) super.setExpressSizePixel(expressWidth, expressHeight);
        }

        @Override
        public Builder setTimeoutMillion(long timeoutMillion) {
            return (Builder) super.setTimeoutMillion(timeoutMillion);
        }

        @Override
        public AdType getAdType() {
            return AdType.SPLASH;
        }
    }
}
