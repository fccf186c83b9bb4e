package unnamed;

/** One camera use case (preview, analysis). */
public class CameraUseCase {
}
