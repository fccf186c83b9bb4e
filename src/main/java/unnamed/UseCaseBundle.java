package unnamed;

import java.util.ArrayList;

/** Use cases bound together, with the effects applied to them. */
public final class UseCaseBundle {
    public final ArrayList<CameraUseCase> useCases = new ArrayList<>();
    public final ArrayList<Object> effects = new ArrayList<>();
}
