/*
 * Inflates the feedback binding, sets its root as the content view and wires the submit button.
 * The binding and its root stay in public fields, so the listener, which receives this activity,
 * can reach them.
 */
package com.dalronex.usmartgo.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dalronex.usmartgo.databinding.FeedbackActivityBinding;

import unnamed.ViewClickListener;

/**
 * The feedback screen the page opens (openFeedback): a contact e-mail and the text; the submit
 * button checks both (ViewClickListener case 3) and shows the success dialog (TaskRunnable case 8).
 */
public final class FeedBackActivity extends AppCompatActivity {
    public FeedbackActivityBinding binding;
    public View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FeedbackActivityBinding.inflate(getLayoutInflater());
        contentView = binding.getRoot();
        setContentView(contentView);
        binding.submit.setOnClickListener(new ViewClickListener(this, 3));
    }
}
