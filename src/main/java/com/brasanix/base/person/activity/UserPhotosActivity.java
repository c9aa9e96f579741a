package com.brasanix.base.person.activity;

import android.app.Activity;

/**
 * A screen of the larger forum program that this part only opens: it shows a user's photos.
 */
public class UserPhotosActivity extends Activity {
}
