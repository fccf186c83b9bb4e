/*
 * Stand-in for VasSonic's engine config (com.tencent.sonic.sdk.SonicConfig), which no registry serves.
 */
package unnamed;

public class EngineConfig {
    public final int kind;

    public EngineConfig(int kind) {
        this.kind = kind;
    }
}
