/*
 * Adds a text view reading "Lv." and the level, for example Lv.5, to the given box.
 */
package com.brasanix.base.activity.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows a user's level in the given box.
 */
public class MCLevelView {

    /**
     * inflater and type are not used; each construction adds one more text view to levelBox.
     */
    public MCLevelView(Context context, int level, LinearLayout levelBox, LayoutInflater inflater, int type) {
        TextView levelText = new TextView(context);
        levelText.setText("Lv." + level);
        levelBox.addView(levelText);
    }
}
