/*
 * Application base that builds the app-wide dependency component and injects it into the concrete
 * USmartGoApp. componentManagerHolder supplies the component, and onCreate injects once before
 * running the platform onCreate.
 */
package com.dalronex.usmartgo;

import android.app.Application;

import androidx.annotation.CallSuper;

import components.GeneratedComponentManagerHolder;
import components.UnsafeCasts;

import di.USmartGoAppInjector;

import managers.ApplicationComponentManager;
import managers.ComponentSupplier;

import modules.ApplicationContextModule;

public abstract class Hilt_USmartGoApp extends Application implements
    GeneratedComponentManagerHolder {

  /**
   * The supplier builds the component with this application as its context module;
   * generatedComponent reaches it through componentManager.
   */
  public final ApplicationComponentManager componentManagerHolder = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerAppComponent.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_USmartGoApp.this))
          .build();
    }
  });

  // Used to Hilt inject the App.
  public boolean injected = false;

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManagerHolder;
  }

  @Override
  @CallSuper
  public void onCreate() {
    // Injection runs before super.onCreate, so the fields are set before the subclass's onCreate
    // continues past its super call.
    injectIfNecessary();
    super.onCreate();
  }

  public void injectIfNecessary() {
    if (!injected) {
      injected = true;
      USmartGoAppInjector injector = (USmartGoAppInjector) generatedComponent();
      USmartGoApp unsafeCasted = (USmartGoApp) UnsafeCasts.unsafeCast(this);
      injector.injectUSmartGoApp(unsafeCasted);
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
