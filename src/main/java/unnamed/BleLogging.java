package unnamed;

/** The Bluetooth LE bridge's log level, which its methods read before they log. */
public final class BleLogging {
    public static int level;

    private BleLogging() {
    }
}
