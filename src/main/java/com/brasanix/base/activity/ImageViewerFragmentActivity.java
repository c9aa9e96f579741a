package com.brasanix.base.activity;

import android.app.Activity;

/**
 * A screen of the larger forum program that this part only opens: it shows images full size.
 */
public class ImageViewerFragmentActivity extends Activity {
}
