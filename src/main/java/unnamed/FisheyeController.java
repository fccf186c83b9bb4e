/*
 * Keeps two accumulated angles and reports both to listener after every change: gyro events add
 * rate times elapsed time while inputMode is GYRO, and drags fed to touchDetector add a share of a
 * half turn whatever the mode. setEnabled and setInputMode both reset lastUpdateTime.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.functions.Function2;

/**
 * Turns the fisheye view in VR mode: by the gyroscope while enabled and in GYRO input, or by drags
 * fed to touchDetector; each change hands the angles (degrees) to the listener.
 */
public final class FisheyeController implements SensorEventListener {
    public final SensorManager sensorManager;
    public final GestureDetector touchDetector;
    public final Function2<Float, Float, ?> listener;
    public FisheyeInputMode inputMode = FisheyeInputMode.GYRO;
    public float rotationX;
    public float rotationY;
    public long lastUpdateTime;

    public FisheyeController(Context context, View view, Function2<Float, Float, ?> listener) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.listener = listener;
        this.touchDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // A drag across the whole view turns it half a turn.
                rotationX += distanceX * 180f / Math.max(view.getWidth(), 1);
                // Example: a 108 px drag on a 1080 px tall view adds 18 degrees here; Math.max
                // keeps a zero-size view from dividing by zero.
                rotationY += distanceY * 180f / Math.max(view.getHeight(), 1);
                FisheyeController.this.listener.invoke(rotationX, rotationY);
                return true;
            }
        });
    }

    public void setInputMode(FisheyeInputMode mode) {
        inputMode = mode;
        lastUpdateTime = 0L;
    }

    public void setEnabled(boolean enabled) {
        lastUpdateTime = 0L;
        if (enabled) {
            Sensor gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            // Without a gyroscope nothing is registered and the angles change only by drags.
            if (gyroscope != null) {
                sensorManager.registerListener(this, gyroscope, SensorManager.SENSOR_DELAY_GAME);
            }
        } else {
            // unregisterListener(this) removes this listener from every sensor it was registered
            // for.
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (inputMode != FisheyeInputMode.GYRO) {
            return;
        }
        if (lastUpdateTime != 0L) {
            // Angular speed (rad/s) times the time since the last event, in degrees.
            float seconds = (event.timestamp - lastUpdateTime) / 1e9f;
            // Rate about the y axis (values[1]) turns rotationX and about x (values[0]) turns
            // rotationY; example: 0.5 rad/s over 20 ms adds about 0.57 degrees.
            rotationX += (float) Math.toDegrees(event.values[1] * seconds);
            rotationY += (float) Math.toDegrees(event.values[0] * seconds);
            listener.invoke(rotationX, rotationY);
        }
        // After a reset the first event only records its timestamp, so time spent disabled or in
        // another mode set through setInputMode is not integrated.
        lastUpdateTime = event.timestamp;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
