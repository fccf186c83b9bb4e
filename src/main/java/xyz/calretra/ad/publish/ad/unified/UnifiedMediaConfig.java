/*
 * Video playback settings for unified ads, built with the nested Builder and read through the
 * MediaRenderer.MediaConfig getters. The builder holds the auto-play condition, mute and loop
 * values, with the same defaults as the fields. build copies them through static accessors into
 * the private constructor, and renderForUnified always returns true.
 */
package xyz.calretra.ad.publish.ad.unified;

import xyz.calretra.ad.MediaRenderer;

public final class UnifiedMediaConfig extends MediaRenderer.MediaConfig {

    /**
     * 始终自动播放
     */
    public static int AUTO_PLAY_ALWAYS = 0b0000;
    /**
     * 仅当处在 WiFi 网络环境时，满足自动播放的条件下，可自动播放。
     */
    public static int AUTO_PLAY_WIFI = 0b0001;
    /**
     * 不会自动播放
     */
    public static int AUTO_PLAY_NEVER = 0b0010;

    /**
     * Holds one of the AUTO_PLAY values (ALWAYS 0, WIFI 1, NEVER 2), but the builder passes any
     * int through without checking it.
     */
    private int autoPlayCondition;
    /**
     * 静音播放模式
     * <br/>
     * 默认为false。是否静音播放看开发者需求
     */
    private boolean silentPlayback = false;

    /**
     * 循环播放模式
     * <br/>
     * 默认为false，如需循环播放，可设置为true。
     */
    private boolean loopPlayback = false;

    {
        // The instance initializer runs before the constructor body, so this default is at once
        // replaced by the builder's value, which also defaults to AUTO_PLAY_ALWAYS.
        autoPlayCondition = AUTO_PLAY_ALWAYS;
    }

    /**
     * Reached only through Builder.build. Each build makes a new instance from the builder's
     * current values, so one builder can produce several configs.
     */
    private UnifiedMediaConfig(Builder builder) {
        this.autoPlayCondition = Builder.getAutoPlayCondition2(builder);
        this.silentPlayback = Builder.isSilentPlayback2(builder);
        this.loopPlayback = Builder.isLoopPlayback2(builder);
    }

    public static class Builder {
        private int autoPlayCondition = AUTO_PLAY_ALWAYS;
        private boolean silentPlayback = false;
        private boolean loopPlayback = false;

        public static int getAutoPlayCondition2(Builder builder) {
            return builder.autoPlayCondition;
        }

        public static boolean isSilentPlayback2(Builder builder) {
            return builder.silentPlayback;
        }

        public static boolean isLoopPlayback2(Builder builder) {
            return builder.loopPlayback;
        }

        /**
         * 是否静音播放
         */
        public Builder silentPlayback(boolean silentPlayback) {
            this.silentPlayback = silentPlayback;
            return this;
        }

        /**
         * 满足特定条件下自动播放
         */
        public Builder autoPlayCondition(int autoPlayCondition) {
            this.autoPlayCondition = autoPlayCondition;
            return this;
        }

        /**
         * 是否循环播放
         */
        public Builder loopPlayback(boolean loopPlayback) {
            this.loopPlayback = loopPlayback;
            return this;
        }

        public UnifiedMediaConfig build() {
            return new UnifiedMediaConfig(this);
        }
    }

    @Override
    public boolean renderForUnified() {
        return true;
    }

    @Override
    public int getAutoPlayCondition() {
        return autoPlayCondition;
    }

    @Override
    public boolean isLoopPlayback() {
        return loopPlayback;
    }

    @Override
    public boolean isSilentPlayback() {
        return silentPlayback;
    }
}
