/*
 * Interstitial configuration with no fields of its own: the nested Builder reports INTERSTITIAL,
 * and createConfig passes the builder to the private constructor, so only base settings are
 * carried.
 */
package xyz.calretra.ad.publish.ad.intersitital;

import xyz.calretra.ad.AdType;
import xyz.calretra.ad.BaseAdConfig;

public final class IInterstitialAdConfig extends BaseAdConfig {

    private IInterstitialAdConfig(Builder builder) {
        super(builder);
    }

    public static class Builder extends BaseAdConfig.ConfigBuilder<IInterstitialAdConfig> {

        @Override
        public IInterstitialAdConfig createConfig(BaseAdConfig.ConfigBuilder<IInterstitialAdConfig> builder) {
            return new IInterstitialAdConfig(this);
        }

        @Override
        public AdType getAdType() {
            return AdType.INTERSTITIAL;
        }

        @Override
        public Builder setTimeoutMillion(long timeoutMillion) {
            // Overridden only so that chained calls stay typed as this Builder.
            return (Builder) super.setTimeoutMillion(timeoutMillion);
        }
    }
}
