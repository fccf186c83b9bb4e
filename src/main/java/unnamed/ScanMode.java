/*
 * Two values; a fresh ScanConfigBuilder starts with DEFAULT.
 */
package unnamed;

/** What the scanner decodes: every format zxing reads, or QR codes only. */
public enum ScanMode {
    DEFAULT,
    QR_CODE
}
