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
 * Stands in for the splash-ad job (WorkCoroutine case 3) while the splash ad is not in the
 * build: with no ad to show, the launcher goes straight on.
 */
public final class LoadSplashTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final LauncherFragment fragment;

    public LoadSplashTask(LauncherFragment fragment, FrameLayout adLayout, ConstraintLayout adContainer,
                          ViewGroup parentLayout, Continuation<? super Unit> completion, int kind) {
        this.fragment = fragment;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        fragment.readyToNavigate = true;
        fragment.navigateIfReady();
        return Unit.INSTANCE;
    }
}
