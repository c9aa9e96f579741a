package com.brasanix.base.msg.activity;

import android.app.Activity;

/**
 * A screen of the larger forum program that this part only opens: it lists the logged-in user's messages.
 */
public class MsgListActivity extends Activity {
}
