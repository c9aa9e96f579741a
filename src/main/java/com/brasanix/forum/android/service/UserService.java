package com.brasanix.forum.android.service;

import com.brasanix.forum.android.model.UserInfoModel;

public interface UserService {

    long getLoginUserId();

    /** errorCode is set when the server refuses; null when no readable answer came. */
    UserInfoModel getUserInfo(long userId);

    /** null on success, else the error code. */
    String followUser(long userId, long focusId);

    String unfollowUser(long userId, long focusId);
}
