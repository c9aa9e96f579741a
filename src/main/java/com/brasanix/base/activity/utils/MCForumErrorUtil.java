package com.brasanix.base.activity.utils;

import android.content.Context;

import com.brasanix.forum.android.util.MCResource;

public class MCForumErrorUtil {

    /**
     * The message for a server error code: the string mc_forum_&lt;code&gt;, else the code itself.
     */
    public static String convertErrorCode(Context context, String errorCode) {
        int id = MCResource.getInstance(context).getStringId("mc_forum_" + errorCode);
        return id == 0 ? errorCode : context.getString(id);
    }
}
