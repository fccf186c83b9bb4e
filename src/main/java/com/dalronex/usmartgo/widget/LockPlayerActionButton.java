/*
 * Vertical, centred compound button that inflates an icon above a label, reads both from XML
 * attributes and uses the theme's selectable background. Click listeners are forwarded to the icon
 * rather than set on this layout.
 */
package com.dalronex.usmartgo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalronex.usmartgo.R;


public final class LockPlayerActionButton extends LinearLayout {

    
    public final ImageView icon;
    public LockPlayerActionButton(Context context) {
        // Mask 6 has bit 2 set, so the attribute set is dropped and defStyleAttr is 0.
        this(context, null, 6, 0);
    }
    // Bit 2 of the mask drops the attribute set.
    public LockPlayerActionButton(Context context, AttributeSet attributeSet, int mask, int marker) {
        // The marker argument is ignored; for example mask 4 keeps attributeSet, since 4 & 2 is 0.
        this(context, (mask & 2) != 0 ? null : attributeSet, 0);
    }
    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // Only taps on the icon reach the listener; taps on the label or padding do not.
        icon.setOnClickListener(onClickListener);
    }
    public LockPlayerActionButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 4, 0);
    }
    public LockPlayerActionButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setFocusable(true);
        // The children are attached to this layout, which lets findViewById below find them.
        LayoutInflater.from(context).inflate(R.layout.lock_player_action_button, this, true);
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        setBackground(context.getDrawable(outValue.resourceId));
        View findViewById = findViewById(R.id.action_icon);
        findViewById.getClass();
        ImageView iconView = (ImageView) findViewById;
        this.icon = iconView;
        View findViewById2 = findViewById(R.id.action_label);
        findViewById2.getClass();
        TextView textView = (TextView) findViewById2;
        context.obtainStyledAttributes(attributeSet, R.styleable.LockPlayerActionButton);
        // Reading with defStyleAttr lets a theme style supply the icon and label.
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.LockPlayerActionButton, defStyleAttr, 0);
        try {
            iconView.setBackgroundResource(0);
            // Indexes 0 and 1 are the first two entries of the styleable, read as icon resource id
            // and label text; a missing icon gives id 0 and a missing label gives null.
            iconView.setImageResource(obtainStyledAttributes.getResourceId(0, 0));
            textView.setText(obtainStyledAttributes.getString(1));
        } finally {
            // recycle in finally returns the TypedArray even if setting the icon or text throws.
            obtainStyledAttributes.recycle();
        }
    }
}
