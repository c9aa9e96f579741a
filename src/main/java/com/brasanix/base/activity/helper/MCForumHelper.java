/*
 * Keeps one shared ForumConfig and opens a user's topic list, passing the user id, list type and
 * nickname as intent extras.
 */
package com.brasanix.base.activity.helper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brasanix.base.person.activity.UserTopicActivity;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.util.MCResource;

public class MCForumHelper {

    /**
     * One instance for the whole process, made when the class loads; getForumConfig returns it
     * every time.
     */
    private static final ForumConfig forumConfig = new ForumConfig();

    public static ForumConfig getForumConfig() {
        return forumConfig;
    }

    /**
     * Opens the user's topic list: topicType 0 replies, 1 topics, 2 favourites.
     */
    public static void onTopicClick(Activity activity, MCResource resource, View view, int topicType, long userId,
            UserInfoModel userInfoModel) {
        Intent intent = new Intent(activity, UserTopicActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("topicType", topicType);
        // userInfoModel must not be null; resource and view are not read here.
        intent.putExtra("nickname", userInfoModel.getNickname());
        activity.startActivity(intent);
    }
}
