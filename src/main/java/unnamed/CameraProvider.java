package unnamed;

import androidx.lifecycle.LifecycleOwner;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/** Binds use cases to a lifecycle owner's camera; the runtime holds its config once initialized. */
public final class CameraProvider {
    public CameraRuntime cameraRuntime;
    public int operatingMode;
    public final LinkedHashMap<LifecycleOwner, List<CameraUseCase>> bound = new LinkedHashMap<>();

    /** Makes sure a runtime exists before binding. */
    public void prepare() {
        if (cameraRuntime == null) {
            cameraRuntime = new CameraRuntime();
        }
    }

    public void setOperatingMode(int mode) {
        operatingMode = mode;
    }

    public void bindToLifecycle(LifecycleOwner owner, CameraSelection selector, List<Object> effects, CameraUseCase... useCases) {
        bound.put(owner, Arrays.asList(useCases));
    }
}
