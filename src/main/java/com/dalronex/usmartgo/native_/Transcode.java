/*
 * Loads the native "transcode" library when the class is initialized and exposes its native exec
 * entry point, which takes a string array and returns an int.
 */
package com.dalronex.usmartgo.native_;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import unnamed.ProviderFactory;

public final class Transcode {

    static {
        System.loadLibrary("transcode");
    }

    public static final Lazy lazyHolder = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ProviderFactory(18));

    public final native int exec(String[] strArr);
}
