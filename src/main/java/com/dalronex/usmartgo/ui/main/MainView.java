package com.dalronex.usmartgo.ui.main;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The main page as its script objects see it (MainFragment). */
public interface MainView {
    /** Asks for storage access and reports whether it was granted. */
    void requestStoragePermission(Function1<? super Boolean, Unit> callback);
}
