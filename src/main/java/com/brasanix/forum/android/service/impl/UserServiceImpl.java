/*
 * Fetches user profiles and sends follow and unfollow requests to the forum server, building each
 * query from the ids given. getUserInfo adds the logged-in user's id from the saved settings, maps
 * the JSON answer onto a UserInfoModel and copies its topic list. Follow and unfollow pass
 * straight through requestAction.
 */
package com.brasanix.forum.android.service.impl;

import android.content.Context;

import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.model.TopicModel;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.service.UserService;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserServiceImpl extends BaseServiceImpl implements UserService {

    public UserServiceImpl(Context context) {
        super(context);
    }

    @Override
    public long getLoginUserId() {
        return SharedPreferencesDB.getInstance(context).getUserId();
    }

    @Override
    public UserInfoModel getUserInfo(long userId) {
        UserInfoModel user = new UserInfoModel();
        JSONObject json;
        try {
            // A failed connection or an unparseable body returns null rather than a model, which
            // callers must tell apart from a model carrying an error code.
            json = request("user/info?userId=" + userId + "&loginUserId=" + getLoginUserId());
        } catch (Exception e) {
            return null;
        }
        // rs must be exactly 1; a missing rs reads as 0, counts as refused, and returns a model
        // with only errorCode set.
        if (json.optInt("rs") != 1) {
            user.setErrorCode(json.optString("errcode"));
            return user;
        }
        // optLong, optString and optInt give 0 or an empty string for missing keys, so a sparse
        // answer yields defaults instead of an exception.
        user.setUserId(json.optLong("userId"));
        user.setNickname(json.optString("nickname"));
        user.setIcon(json.optString("icon"));
        user.setGender(json.optInt("gender"));
        user.setLevel(json.optInt("level"));
        user.setScore(json.optInt("score"));
        user.setCredits(json.optInt("credits"));
        user.setTopicNum(json.optInt("topicNum"));
        user.setReplyPostsNum(json.optInt("replyPostsNum"));
        user.setFollowNum(json.optInt("followNum"));
        user.setUserFriendsNum(json.optInt("userFriendsNum"));
        user.setPhotoNum(json.optInt("photoNum"));
        user.setIsFollow(json.optInt("isFollow"));
        user.setBlackStatus(json.optInt("blackStatus"));
        JSONArray list = json.optJSONArray("list");
        // Items are copied in order; when there is no list, the topic list stays empty.
        for (int i = 0; list != null && i < list.length(); i++) {
            TopicModel topic = new TopicModel();
            topic.setTopicId(list.optJSONObject(i).optLong("topicId"));
            topic.setTitle(list.optJSONObject(i).optString("title"));
            user.getTopicList().add(topic);
        }
        return user;
    }

    @Override
    public String followUser(long userId, long focusId) {
        return requestAction("user/follow?userId=" + userId + "&focusId=" + focusId);
    }

    @Override
    public String unfollowUser(long userId, long focusId) {
        return requestAction("user/unfollow?userId=" + userId + "&focusId=" + focusId);
    }
}
