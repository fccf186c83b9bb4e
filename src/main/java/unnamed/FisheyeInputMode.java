/*
 * Two constants, TOUCH and GYRO, with no fields or methods of their own.
 */
package unnamed;

/** What turns the fisheye view in VR mode: a finger or the gyroscope. */
public enum FisheyeInputMode {
    TOUCH,
    GYRO
}
