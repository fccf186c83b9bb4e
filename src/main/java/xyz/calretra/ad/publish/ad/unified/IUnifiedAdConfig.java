/*
 * Unified ad configuration with only base settings. Unlike the other configs, the class and
 * constructor are public and not final, so it can be built directly or subclassed. Its Builder
 * overrides the count, size and timeout setters to return Builder, and reports UNIFIED.
 */
package xyz.calretra.ad.publish.ad.unified;

import xyz.calretra.ad.AdType;
import xyz.calretra.ad.BaseAdConfig;

public class IUnifiedAdConfig extends BaseAdConfig {
    public IUnifiedAdConfig(Builder builder) {
        super(builder);
    }

    public static class Builder extends BaseAdConfig.ConfigBuilder<IUnifiedAdConfig> {

        @Override
        public IUnifiedAdConfig createConfig(BaseAdConfig.ConfigBuilder<IUnifiedAdConfig> builder) {
            // Passes this builder to the constructor, not the argument.
            return new IUnifiedAdConfig(this);
        }

        /**
         * 设置需要加载的广告个数。
         */
        @Override
        public Builder setAdCount(int adCount) {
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
            return AdType.UNIFIED;
        }
    }
}
