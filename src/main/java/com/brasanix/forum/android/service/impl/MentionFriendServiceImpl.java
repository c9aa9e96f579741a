/*
 * Stores one JSON string per logged-in user id in the preferences file mc_forum_mention_friend.
 * Each call reads that string, changes it and writes it back whole. The three public methods are
 * synchronized, so two updates on the same instance cannot interleave and lose a change.
 */
package com.brasanix.forum.android.service.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.service.MentionFriendService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps each logged-in user's mention friends on the phone, as a JSON object from id to nickname.
 */
public class MentionFriendServiceImpl implements MentionFriendService {

    private final SharedPreferences preferences;

    public MentionFriendServiceImpl(Context context) {
        preferences = context.getSharedPreferences("mc_forum_mention_friend", Context.MODE_PRIVATE);
    }

    private JSONObject getFriends(long userId) {
        try {
            // The key is the logged-in id as text; when nothing is stored, the default {} gives an
            // empty object.
            return new JSONObject(preferences.getString("" + userId, "{}"));
        } catch (JSONException e) {
            // A stored value that is not valid JSON is treated as empty, so the next add
            // overwrites it.
            return new JSONObject();
        }
    }

    @Override
    public synchronized void addLocalForumMentionFriend(long userId, UserInfoModel friend) {
        JSONObject friends = getFriends(userId);
        try {
            // Adding the same friend id twice replaces the nickname instead of making a second
            // entry.
            friends.put("" + friend.getUserId(), friend.getNickname());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // commit writes before returning, so a read right after sees the change.
        preferences.edit().putString("" + userId, friends.toString()).commit();
    }

    @Override
    public synchronized void deletedLocalForumMentionFriend(long userId, UserInfoModel friend) {
        JSONObject friends = getFriends(userId);
        friends.remove("" + friend.getUserId());
        preferences.edit().putString("" + userId, friends.toString()).commit();
    }

    @Override
    public synchronized List<UserInfoModel> getFroumMentionFriend(long userId) {
        List<UserInfoModel> list = new ArrayList<UserInfoModel>();
        JSONObject friends = getFriends(userId);
        // The returned list follows the JSON object's key order.
        for (Iterator<String> ids = friends.keys(); ids.hasNext();) {
            UserInfoModel friend = new UserInfoModel();
            // Keys are always written from a long id, so parseLong succeeds on data this class
            // wrote.
            friend.setUserId(Long.parseLong(ids.next()));
            friend.setNickname(friends.optString("" + friend.getUserId()));
            list.add(friend);
        }
        return list;
    }
}
