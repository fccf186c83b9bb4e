/*
 * Registers itself in the constructor for the device's default light sensor, when both the sensor
 * service and the sensor exist, and then sets the scanner's flashlight button from each reading.
 * Readings between the two thresholds change nothing. This leaves a band in which the button keeps
 * its last state instead of switching back and forth around one value. The scanner supplies the
 * view and the torch state, and clearing enabled stops all reactions.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;

/**
 * Watches the ambient light for the scanner: in the dark the flashlight button shows, in bright
 * light it hides again unless the torch is on. Works only while enabled (the layout has a
 * flashlight button).
 */
public final class OrientationListener implements SensorEventListener {
    /**
     * At or below 45 lux the button shows, and at or above 100 it may hide; a reading of 70 lux
     * leaves it as it was.
     */
    private static final float DARK_LUX = 45f;
    private static final float BRIGHT_LUX = 100f;
    private final QrCodeScanner scanner;
    public final SensorManager sensorManager;
    public final Sensor sensor;
    public boolean enabled = true;

    public OrientationListener(QrCodeScanner scanner) {
        this.scanner = scanner;
        sensorManager = (SensorManager) scanner.activity.getSystemService(Context.SENSOR_SERVICE);
        // Null when the service or the sensor is missing; then no listener is registered, and
        // onSensorChanged never runs.
        sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        View flashlight = scanner.flashlightView;
        if (!enabled || flashlight == null) {
            return;
        }
        float lux = event.values[0];
        if (lux <= DARK_LUX) {
            flashlight.setVisibility(View.VISIBLE);
        } else if (lux >= BRIGHT_LUX && !scanner.isTorchOn()) {
            flashlight.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
