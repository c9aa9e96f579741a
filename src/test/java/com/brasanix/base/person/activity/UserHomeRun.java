package com.brasanix.base.person.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brasanix.forum.android.R;
import com.brasanix.forum.android.db.SharedPreferencesDB;

import forum.ForumServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the profile screen as a phone shows it, against stubs/ ForumServer with
 * stubs/forum.json. -DloginUserId (default 1) is logged in; -DuserId is the user shown, none for
 * the own page. The tests start and open the screen through it too.
 */
@RunWith(RobolectricTestRunner.class)
public class UserHomeRun {

    static JSONObject data;
    static ForumServer server;
    static String forumUrl;

    static void startForum(long loginUserId) throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/forum.json"))));
        server = new ForumServer(data);
        forumUrl = "http://127.0.0.1:" + server.start(0) + "/";
        SharedPreferencesDB db = SharedPreferencesDB.getInstance(RuntimeEnvironment.getApplication());
        db.setForumUrl(forumUrl);
        db.setUserId(loginUserId);
    }

    /** Opens the screen for userId (null: no extra, the own page) and waits for the load. */
    static UserHomeActivity open(Long userId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserHomeActivity.class);
        if (userId != null) {
            intent.putExtra("userId", userId);
        }
        UserHomeActivity activity = Robolectric.buildActivity(UserHomeActivity.class, intent).setup().get();
        View loadingBox = activity.findViewById(R.id.mc_forum_loading_container);
        waitFor(() -> loadingBox.getVisibility() == View.GONE);
        return activity;
    }

    /** Lets the main thread run until the condition holds, at least once. */
    static void waitFor(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        do {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        } while (!condition.getAsBoolean());
    }

    @Test
    public void run() throws Exception {
        startForum(Long.getLong("loginUserId", 1));
        UserHomeActivity activity = open(Long.getLong("userId"));
        ImageView icon = activity.findViewById(R.id.mc_forum_user_icon);
        try {
            waitFor(() -> icon.getDrawable() != null);
        } catch (AssertionError noAvatar) {
        }
        System.out.print(show(activity.getWindow().getDecorView()).replace('|', '\n'));
        if (icon.getDrawable() != null) {
            System.out.println("[avatar shown]");
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("[message] " + ShadowToast.getTextOfLatestToast());
        }
        server.stop();
    }

    /** The visible texts, each followed by '|', with the list's rows (header and footer too). */
    static String show(View view) {
        String shown = "";
        if (view.getVisibility() != View.VISIBLE) {
            return shown;
        }
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                shown += show(list.getAdapter().getView(i, null, list));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shown += show(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            shown = ((TextView) view).getText() + "|";
        }
        return shown;
    }
}
