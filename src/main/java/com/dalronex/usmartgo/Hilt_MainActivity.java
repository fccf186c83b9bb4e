/*
 * Base class that sets up dependency injection for MainActivity. The constructor registers a
 * context listener that calls injectActivity. That method asks the activity component for a
 * MainActivityInjector and injects this instance, cast to MainActivity. The component manager is
 * created on first use and shared by generatedComponent and initViewModelComponent. onCreate
 * attaches a saved-state holder after super.onCreate, and onDestroy clears it.
 */
package com.dalronex.usmartgo;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import com.dalronex.usmartgo.ui.base.BaseActivity;

import components.GeneratedComponentManager;
import components.GeneratedComponentManagerHolder;
import components.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import di.MainActivityInjector;

import managers.ActivityComponentManager;
import managers.SavedStateHandleHolder;

public abstract class Hilt_MainActivity extends BaseActivity implements GeneratedComponentManagerHolder {

  /**
   * Declared volatile so that the double-checked lock in componentManager publishes a fully built
   * manager to other threads.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  // Used to Hilt inject the Activity.
  public boolean injected = false;

  public SavedStateHandleHolder viewModelComponent;

  public Hilt_MainActivity() {
    super();
    registerContextListener();
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public final void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the unlocked read skips the lock once the field is set, and the
    // second check under componentLock stops two threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  @CallSuper
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initViewModelComponent();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Still null when the application is not a GeneratedComponentManager, because
    // initViewModelComponent then skips the assignment.
    if (viewModelComponent != null) {
      viewModelComponent.clear();
    }
  }

  public final void initViewModelComponent() {
    if (getApplication() instanceof GeneratedComponentManager) {
      viewModelComponent = componentManager().getSavedStateHandleHolder();
      if (viewModelComponent.isInvalid()) {
        viewModelComponent.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  public void injectActivity() {
    // Keeps injection to a single run even if the context listener fires again.
    if (!injected) {
      injected = true;
      MainActivityInjector injector = (MainActivityInjector) generatedComponent();
      // Assumes the concrete instance is a MainActivity; any other subclass fails this cast.
      MainActivity unsafeCasted = (MainActivity) UnsafeCasts.unsafeCast(this);
      injector.injectMainActivity(unsafeCasted);
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
