/*
 * Reads and writes app settings in the private preferences file mc_forum, each key with its own
 * default. getInstance makes a new wrapper on each call, but every wrapper reads the same file, so
 * a value written through one is seen by the others.
 */
package com.brasanix.forum.android.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.brasanix.forum.android.util.MCResource;

/**
 * The app's settings, kept on the phone.
 */
public class SharedPreferencesDB {

    private final Context context;
    private final SharedPreferences preferences;

    private SharedPreferencesDB(Context context) {
        this.context = context;
        // MODE_PRIVATE keeps the file readable only by this app.
        preferences = context.getSharedPreferences("mc_forum", Context.MODE_PRIVATE);
    }

    public static SharedPreferencesDB getInstance(Context context) {
        return new SharedPreferencesDB(context);
    }

    public String getForumType() {
        return preferences.getString("forumType", "");
    }

    public String getdiscusVersion() {
        return preferences.getString("discusVersion", "");
    }

    public boolean getPicModeFlag() {
        // Picture mode counts as on until it is stored as false.
        return preferences.getBoolean("picModeFlag", true);
    }

    /**
     * The logged-in user, 0 when nobody is.
     */
    public long getUserId() {
        return preferences.getLong("userId", 0);
    }

    public void setUserId(long userId) {
        // commit writes synchronously, so the id is saved before this returns.
        preferences.edit().putLong("userId", userId).commit();
    }

    /**
     * The forum server's address, ending in "/".
     */
    public String getForumUrl() {
        // A stored forumUrl wins; otherwise the mc_forum_url string resource is used, and
        // setForumUrl overrides it for every later call.
        return preferences.getString("forumUrl", MCResource.getInstance(context).getString("mc_forum_url"));
    }

    public void setForumUrl(String forumUrl) {
        preferences.edit().putString("forumUrl", forumUrl).commit();
    }
}
