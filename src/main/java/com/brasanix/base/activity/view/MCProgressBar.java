/*
 * A progress bar with show and hide shortcuts for its visibility.
 */
package com.brasanix.base.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

public class MCProgressBar extends ProgressBar {

    public MCProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        // GONE rather than INVISIBLE, so the hidden bar takes no room in the layout.
        setVisibility(View.GONE);
    }
}
