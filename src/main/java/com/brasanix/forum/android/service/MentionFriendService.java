package com.brasanix.forum.android.service;

import com.brasanix.forum.android.model.UserInfoModel;

import java.util.List;

/**
 * The users that the logged-in user can @-mention, kept on the phone.
 */
public interface MentionFriendService {

    void addLocalForumMentionFriend(long userId, UserInfoModel friend);

    void deletedLocalForumMentionFriend(long userId, UserInfoModel friend);

    List<UserInfoModel> getFroumMentionFriend(long userId);
}
