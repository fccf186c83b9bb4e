package unnamed;

import kotlinx.coroutines.Job;

/**
 * Stands in for unnamed/SplashAdLoader.kt while the splash ad is not in the build: only the job
 * that the launcher cancels with its view.
 */
public final class SplashAdLoader {
    public Job job;
}
