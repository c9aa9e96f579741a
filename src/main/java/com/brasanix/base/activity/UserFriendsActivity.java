package com.brasanix.base.activity;

import android.app.Activity;

/**
 * A screen of the larger forum program that this part only opens: it lists a user's follows, fans or recommended users.
 */
public class UserFriendsActivity extends Activity {
}
