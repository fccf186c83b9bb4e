/*
 * Three plain constants with no fields; ordinals run 0 to 2.
 */
package unnamed;

/** What a permission request is for. */
public enum DeviceType {
    BLE_SCAN_DEVICE,
    QR_CODE,
    SCAN_WIFI
}
