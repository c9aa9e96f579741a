package com.brasanix.base.activity;

import android.app.Activity;

/**
 * A screen of the larger forum program that this part only opens: it edits the logged-in user's profile.
 */
public class UserMyInfoActivity extends Activity {
}
