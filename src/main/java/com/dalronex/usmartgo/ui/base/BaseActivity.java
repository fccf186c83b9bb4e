package com.dalronex.usmartgo.ui.base;

import androidx.appcompat.app.AppCompatActivity;

/** The app's plain base activity (MainActivity, LockVideoActivity). */
public abstract class BaseActivity extends AppCompatActivity {
}
