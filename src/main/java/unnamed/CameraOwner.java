package unnamed;

import androidx.lifecycle.LifecycleOwner;

/** A view that binds camera use cases to its own lifecycle (CameraView, DispatchTask case 11). */
public interface CameraOwner extends LifecycleOwner {
    CameraSelection getCameraSelector();

    UseCaseBundle getUseCaseGroup();
}
