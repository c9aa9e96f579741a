/*
 * Sends block and unblock requests to the forum server.
 */
package com.brasanix.forum.android.service.impl;

import android.content.Context;

import com.brasanix.forum.android.service.HeartMsgService;

public class HeartMsgServiceImpl extends BaseServiceImpl implements HeartMsgService {

    public HeartMsgServiceImpl(Context context) {
        super(context);
    }

    @Override
    public String setUserBlack(int type, long userId, long blackUserId) {
        // Returns requestAction's result: null on success, the server's errcode, or
        // connection_fail.
        return requestAction("user/black?type=" + type + "&userId=" + userId + "&blackUserId=" + blackUserId);
    }
}
