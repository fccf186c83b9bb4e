package unnamed;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalronex.usmartgo.ui.launcher.LauncherFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The splash-ad job, WorkCoroutine case 3's body: loads the splash ad into the launcher's views.
 * Stands in for WorkCoroutine while that class can't come into the build whole (its WorkManager,
 * Room and Transcode cases need classes the build doesn't have).
 */
public final class LoadSplashTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final LauncherFragment fragment;
    public final FrameLayout adLayout;
    public final ConstraintLayout adContainer;
    public final ViewGroup parentLayout;

    public LoadSplashTask(LauncherFragment fragment, FrameLayout adLayout, ConstraintLayout adContainer,
                          ViewGroup parentLayout, Continuation<? super Unit> completion, int kind) {
        this.fragment = fragment;
        this.adLayout = adLayout;
        this.adContainer = adContainer;
        this.parentLayout = parentLayout;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        SplashAdLoader adManager = fragment.adManager;
        if (adManager == null) {
            PlayerStateUtil.throwUninitialized("adManager");
        }
        return adManager.loadSplash(fragment.requireActivity(), fragment.getLifecycle(), adLayout,
                new ViewHolder(adContainer, parentLayout, fragment, 18), continuation);
    }
}
