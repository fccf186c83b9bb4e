/*
 * Runs the launch screen. It reads whether the policy was accepted and shows the policy dialog if
 * not; otherwise it starts background work, checks the launch intent, and either hands ad views to
 * a coroutine or marks itself ready. The move to the main screen goes through navigateIfReady,
 * which resumes, policy results and intent checks all call. It proceeds only once readyToNavigate,
 * policyAccepted and policyChecked are all true, so those events may arrive in any order. The
 * policy etag result reaches policyChecked through applyPolicyEtag or markPolicyFailed.
 */
package com.dalronex.usmartgo.ui.launcher;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedDispatcherKt;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.NavAction;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import com.dalronex.usmartgo.R;
import com.dalronex.usmartgo.widget.PolicyDialog;

import java.io.IOException;
import java.util.Arrays;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import unnamed.Analytics;
import unnamed.BackPressedCallback;
import unnamed.BaseFragment;
import unnamed.Checks;
import unnamed.ErrorUtils;
import unnamed.LazyInitializer;
import unnamed.WorkCoroutine;
import unnamed.NativeAdAdapter;
import unnamed.PlayerStateUtil;
import unnamed.PolicyAcceptListener;
import unnamed.PolicyCallback;
import unnamed.Preconditions;
import unnamed.SharedPreferencesUtil;
import unnamed.SplashAdLoader;
import unnamed.SuspendTask;
import unnamed.TextBuilder;

public final class LauncherFragment extends BaseFragment {
    public SharedPreferencesUtil preferences;
    public SplashAdLoader adManager;

    /**
     * First gate in navigateIfReady; set when the launch intent carries a device id or the referer
     * is voip.
     */
    public boolean readyToNavigate = false;
    /**
     * Loaded in onViewCreated from the boolean "policy" in the private "USmartGo" preferences;
     * navigation waits while it is false.
     */
    public boolean policyAccepted = false;
    /**
     * Set once the etag check settles: stored, accepted in the dialog, or failed. While the dialog
     * is open it stays false, which holds navigation back.
     */
    public boolean policyChecked = false;
    public boolean policyFailed = false;

    /**
     * Returns the field when set. Otherwise it reports it through throwUninitialized, and if that
     * call returns, the throw null raises a NullPointerException, so callers never get null.
     */
    public final SharedPreferencesUtil getSharedPreferencesUtil() {
        SharedPreferencesUtil util = this.preferences;
        if (util != null) {
            return util;
        } else {
            PlayerStateUtil.throwUninitialized("sharedPreferencesUtil");
            throw null;
        }
    }

    /** Requests the policy page; the caller reads its etag. */
    public final Response call() throws IOException {
        // A system property of this name overrides the URL from the string resource.
        String url = System.getProperty("usmartgo.policy_url", getString(R.string.policy_url));
        // A HEAD request fetches only headers. An IOException from execute propagates to the
        // caller.
        Response response = new OkHttpClient().newCall(new Request.Builder().url(url).head().build()).execute();
        // Closed before it is returned, so a caller can still read headers such as the etag but
        // not a body.
        response.close();
        return response;
    }

    /**
     * The first etag seen is stored; a different one later means the policy changed, so it is
     * asked for again before going on.
     */
    public final void applyPolicyEtag(String policyEtag, String oldEtag) {
        // The dialog is shown only when the new etag is present, a real old etag was stored (not
        // the text "null"), and the two differ. For example, stored "a1" and fetched "b2" prompt
        // again, while stored "null" and fetched "b2" just store "b2".
        if (policyEtag != null && !"null".equals(oldEtag) && !policyEtag.equals(oldEtag)) {
            new PolicyDialog(() -> {
                // The new etag is stored only after the user accepts, so declining leaves the old
                // one and the next launch asks again.
                getSharedPreferencesUtil().put(policyEtag, "policy_etag");
                policyChecked = true;
                navigateIfReady();
                return Unit.INSTANCE;
            }, new LazyInitializer(new PolicyCallback(this, 7), 14)).show(getChildFragmentManager(), "policy");
            // Returning here keeps policyChecked false until the dialog's accept action runs.
            return;
        }
        // With a null etag nothing is stored, but the check still counts as done.
        if (policyEtag != null) {
            getSharedPreferencesUtil().put(policyEtag, "policy_etag");
        }
        policyChecked = true;
        navigateIfReady();
    }

    /** The policy page couldn't be had: the accepted policy stands and the launch goes on. */
    public final void markPolicyFailed() {
        policyChecked = true;
        navigateIfReady();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.launch_fragment, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Releases the ad provider with the view; a null adapter means there is nothing to
        // release.
        NativeAdAdapter loader = adManager.getAdapter();
        if (loader != null) {
            loader.provider.destroy();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Retries navigation on each resume, so readiness reached while paused takes effect on
        // return.
        navigateIfReady();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        // The fragment's state starts from this stored flag each time the view is created.
        policyAccepted = requireContext().getSharedPreferences("USmartGo", Context.MODE_PRIVATE)
                         .getBoolean("policy", false);
        if(!policyAccepted){
            // Marked checked up front because the etag comparison runs only in the accepted branch
            // below.
            policyChecked = true;
            PolicyCallback callback = new PolicyCallback(this, 7);
            if(requireContext().getSharedPreferences("USmartGo", Context.MODE_PRIVATE)
               .getBoolean("policy", false)){
                // The preference is read a second time; if it is now true, the callback gets true
                // directly and the acceptance is recorded in Analytics without a dialog.
                callback.invoke(true);
                Analytics.INSTANCE.markPolicyAccepted(requireContext());
            } else {
                // Otherwise the dialog is shown, with the same callback wrapped both in the accept
                // listener and in the LazyInitializer.
                new PolicyDialog(new PolicyAcceptListener(this, 9, callback), new LazyInitializer(callback, 14))
                                    .show(getChildFragmentManager(), "policy");
            }
        } else {
            LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(this);
            CoroutineDispatcher defaultScheduler = Dispatchers.getDefault();
            // Started on the IO dispatcher within the lifecycle scope, so it is cancelled when the
            // fragment's lifecycle ends.
            BuildersKt.launch(lifecycleScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new SuspendTask(this, null, 6));

            // Null if the view is gone, in which case no intent checks run and readiness is not
            // set here.
            View v = getView();
            if(v != null) {
                Intent intent = requireActivity().getIntent();
                String inviteCode = null;
                if(intent != null){
                    inviteCode = intent.getStringExtra("device_id");
                }

                // Any non-null device id, even an empty one, marks the screen ready.
                if(inviteCode != null){
                    readyToNavigate = true;
                    navigateIfReady();
                }

                // An empty device id still falls through to the referer check
                if(inviteCode == null || inviteCode.length() == 0) {
                    BaseBundle extras = requireActivity().getIntent().getExtras();
                    // A null extras bundle yields null, which is not equal to "voip" and so takes
                    // the ad branch.
                    if (!PlayerStateUtil.areEqual(extras != null ? extras.getString("referer") : null, "voip")){
                        ViewGroup parentLayout = v.findViewById(R.id.ad_bottom);
                        FrameLayout adLayout = v.findViewById(R.id.ad_splash_layout);
                        ConstraintLayout adContainer = v.findViewById(R.id.ad_splash_container);
                        // Readiness is not set on this path, so navigation depends on the work
                        // started here or on another caller setting readyToNavigate.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WorkCoroutine(this,
                                                                                                                   adLayout,
                                                                                                                   adContainer,
                                                                                                                   parentLayout,
                                                                                                                   null,
                                                                                                                   3
                        ));

                    } else {
                        readyToNavigate = true;
                        navigateIfReady();
                    }
                }
            }
        }

        // Registered after both branches with the view's lifecycle owner, so it is removed when
        // the view is destroyed.
        OnBackPressedDispatcherKt.addCallback(
                requireActivity().getOnBackPressedDispatcher(),
                getViewLifecycleOwner(),
                true,
                new BackPressedCallback(10));
    }

    public final void navigateIfReady(){
        // All three gates must hold; the early returns make repeated calls harmless until then.
        if(!readyToNavigate) return;
        if(!policyAccepted || !policyChecked) return;

        // Find the NavController by walking up the parent fragments, falling back to the view
        Fragment fragment = this;
        NavController navController;
        while (true) {
            if (fragment == null) {
                View view = getView();
                if (view == null) {
                    ErrorUtils.reportError(this, "Fragment ", " does not have a NavController set");
                    return;
                }
                navController = Navigation.findNavController(view);
                break;
            }
            if (fragment instanceof NavHostFragment) {
                navController = ((NavHostFragment) fragment).getNavController();
                break;
            }
            Fragment primaryNavigationFragment = fragment.getParentFragmentManager().getPrimaryNavigationFragment();
            if (primaryNavigationFragment instanceof NavHostFragment) {
                navController = ((NavHostFragment) primaryNavigationFragment).getNavController();
                break;
            }
            fragment = fragment.getParentFragment();
        }

        Context navContext = navController.getContext();
        NavBackStackEntry lastEntry = navController.getCurrentBackStackEntry();
        NavDestination currentDestination;
        if (lastEntry == null) {
            // With an empty back stack, the graph itself serves as the current destination.
            currentDestination = navController.getGraph();
        } else {
            currentDestination = lastEntry.getDestination();
        }
        if (currentDestination == null) {
            throw new IllegalStateException("No current destination found. Ensure a navigation graph has been set for NavController "
                    + navController + ".");
        }

        // If the current destination defines this action, its target, options and default
        // arguments are used. Otherwise the same id is tried as a destination id.
        NavAction action = currentDestination.getAction(R.id.action_launcherFragment_to_mainFragment);
        NavOptions navOptions;
        int destinationId;
        Bundle args;
        if (action != null) {
            navOptions = action.getNavOptions();
            destinationId = action.getDestinationId();
            Bundle defaultArguments = action.getDefaultArguments();
            if (defaultArguments != null) {
                // Default arguments are copied into a fresh bundle, so the action's own bundle is
                // not handed to navigate.
                args = BundleKt.bundleOf(Arrays.copyOf(new Pair[0], 0));
                args.putAll(defaultArguments);
            } else {
                args = null;
            }
        } else {
            navOptions = null;
            args = null;
            destinationId = R.id.action_launcherFragment_to_mainFragment;
        }

        // A zero target with a popUpTo option means pop only. For example, popUpToId 5 with
        // inclusive true pops back to destination 5, including it, and returns.
        if (destinationId == 0 && navOptions != null) {
            boolean inclusive = navOptions.isPopUpToInclusive();
            int popUpToId = navOptions.getPopUpToId();
            if (popUpToId != -1) {
                navController.popBackStack(popUpToId, inclusive);
                return;
            }
        }

        if (destinationId != 0) {
            NavDestination destination = navController.findDestination(destinationId);
            // The error text differs by whether the id came from an action or was used directly as
            // a destination.
            if (destination == null) {
                String displayName = NavDestination.Companion.getDisplayName(navContext, destinationId);
                if (action == null) {
                    Preconditions.reportNotFound("Navigation action/destination ", displayName,
                            " cannot be found from the current destination ", currentDestination);
                    return;
                }
                ErrorUtils.reportErrorAfter(TextBuilder.concat("Navigation destination ", displayName, " referenced from action "),
                        NavDestination.Companion.getDisplayName(navContext, R.id.action_launcherFragment_to_mainFragment),
                        " cannot be found from the current destination ", currentDestination);
                return;
            }
            navController.navigate(destinationId, args, navOptions);
            return;
        }
        // Reached only when the target is zero and there is no popUpTo to perform.
        Checks.fail("Destination id == 0 can only be used in conjunction with a valid navOptions.popUpTo");
    }
}
