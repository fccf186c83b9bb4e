/*
 * Builds a dependency component on demand and injects the FCMService subclass exactly once in
 * onCreate, before the Firebase messaging service's own setup runs.
 */
package com.dalronex.usmartgo.service;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import components.UnsafeCasts;

import hilt.ComponentHolder;

import injection.FCMServiceInjector;

public abstract class Hilt_FCMService extends FirebaseMessagingService implements ComponentHolder {
    /**
     * Volatile so a thread skipping the lock sees a fully built manager.
     */
    public volatile ServiceComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    // Lazily creates the component manager using double-checked locking.
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final void onCreate() {
        // The flag stops a second injection if onCreate runs again on this instance.
        if (!injected) {
            injected = true;
            ((FCMServiceInjector) generatedComponent()).injectFCMService((FCMService) UnsafeCasts.unsafeCast(this));
        }
        // Runs after injection, so superclass setup sees populated fields.
        super.onCreate();
    }
}
