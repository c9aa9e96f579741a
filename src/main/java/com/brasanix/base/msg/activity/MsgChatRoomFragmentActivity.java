package com.brasanix.base.msg.activity;

import android.app.Activity;

/**
 * A screen of the larger forum program that this part only opens: it is the chat with one user.
 */
public class MsgChatRoomFragmentActivity extends Activity {
}
