package com.brasanix.base.person.activity;

import android.app.Activity;

/**
 * A screen of the larger forum program that this part only opens: it lists a user's topics, replies or favourites.
 */
public class UserTopicActivity extends Activity {
}
