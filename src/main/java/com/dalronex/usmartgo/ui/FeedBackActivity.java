package com.dalronex.usmartgo.ui;

import androidx.appcompat.app.AppCompatActivity;

/** The feedback screen the page opens (openFeedback). */
public final class FeedBackActivity extends AppCompatActivity {
}
