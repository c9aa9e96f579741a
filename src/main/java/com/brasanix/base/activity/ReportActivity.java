package com.brasanix.base.activity;

import android.app.Activity;

/**
 * A screen of the larger forum program that this part only opens: it reports a post or a user.
 */
public class ReportActivity extends Activity {
}
