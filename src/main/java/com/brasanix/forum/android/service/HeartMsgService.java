package com.brasanix.forum.android.service;

public interface HeartMsgService {

    /**
     * Type 1 blocks blackUserId for userId, 0 unblocks; null on success, else the error code.
     */
    String setUserBlack(int type, long userId, long blackUserId);
}
