/*
 * Stand-in for VasSonic's session config (com.tencent.sonic.sdk.SonicSessionConfig), which no registry
 * serves. Two configs are equal when their fields are.
 */
package unnamed;

import java.util.Objects;

public class SessionConfig {
    public int mode;
    public boolean enabled;
    public int sessionMode;

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SessionConfig)) {
            return false;
        }
        SessionConfig config = (SessionConfig) other;
        return mode == config.mode && enabled == config.enabled && sessionMode == config.sessionMode;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mode, enabled, sessionMode);
    }
}
