package com.brasanix.base.activity.helper;

import android.app.Activity;
import android.content.Intent;

import com.brasanix.base.msg.activity.MsgListActivity;

/**
 * What the forum app does where its screens leave a choice.
 */
public class ForumConfig {

    public void onMessageClick(Activity activity) {
        activity.startActivity(new Intent(activity, MsgListActivity.class));
    }
}
