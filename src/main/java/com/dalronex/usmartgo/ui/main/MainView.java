package com.dalronex.usmartgo.ui.main;

/** The main page as its script objects see it (MainFragment). */
public interface MainView {
}
