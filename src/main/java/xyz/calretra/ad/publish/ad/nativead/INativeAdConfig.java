/*
 * Native ad configuration that carries only base settings. Its Builder exposes ad count, express
 * size and timeout by overriding the base setters solely to return Builder for chaining. It
 * reports NATIVE, and createConfig passes the builder to the private constructor.
 */
package xyz.calretra.ad.publish.ad.nativead;

import xyz.calretra.ad.AdType;
import xyz.calretra.ad.BaseAdConfig;

public final class INativeAdConfig extends BaseAdConfig {

    private INativeAdConfig(Builder builder) {
        super(builder);
    }

    public static class Builder extends BaseAdConfig.ConfigBuilder<INativeAdConfig> {
        @Override
        public INativeAdConfig createConfig(BaseAdConfig.ConfigBuilder<INativeAdConfig> builder) {
            return new INativeAdConfig(this);
        }

        /**
         * 设置需要加载的广告个数。
         */
        @Override
        public Builder setAdCount(int adCount) {
            // Overridden only to change the declared return type; the count itself is stored by
            // the base builder.
            return (Builder) super.setAdCount(adCount);
        }

        /**
         * 设置单个 自定义模板广告的尺寸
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
            return AdType.NATIVE;
        }
    }
}
