/*
 * Drives the user profile screen under Robolectric against a forum server started before each
 * test. The tests check the text shown, the screen each control opens with its extras, and what
 * the server's data holds after follow and block actions. Static helpers from UserHomeRun start
 * the server, open the screen and flatten a view tree to text joined by "|". The shared data
 * object is changed directly between steps to give the server new state. Each test opens the
 * screen again rather than relying on earlier state.
 */
package com.brasanix.base.person.activity;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasanix.base.activity.widget.pulltorefresh.PullToRefreshListView;
import com.brasanix.forum.android.R;
import com.brasanix.forum.android.model.RichImageModel;
import com.brasanix.forum.android.service.impl.MentionFriendServiceImpl;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.brasanix.base.person.activity.UserHomeRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserHomeActivityTest {

    /**
     * Robolectric's application context, also used to read and seed the same preference files the
     * screen uses.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private UserHomeActivity activity;

    /**
     * With startForum(1) the logged-in user is 1, Ann, as the own-page, follow and block checks
     * show.
     */
    @Before
    public void startServer() throws Exception {
        startForum(1);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * null opens the logged-in user's own page; a number opens that user's profile.
     */
    private void open(Long userId) throws Exception {
        activity = UserHomeRun.open(userId);
    }

    private String shown() {
        // The whole window, so header, buttons and list come out in one string.
        return show(activity.getWindow().getDecorView());
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private View footer() {
        // The list's own footer view, so clicking it exercises the footer's action.
        return ((PullToRefreshListView) view(R.id.mc_forum_lv)).getFooterLayout();
    }

    private int color(int id) {
        return ((TextView) view(id)).getCurrentTextColor();
    }

    /** Clicks the view (or the view of that id) and answers the screen it opened, if any. */
    private Intent click(Object view) {
        (view instanceof View ? (View) view : view((Integer) view)).performClick();
        // getNextStartedActivity removes the intent it returns, so each click is checked once;
        // null means nothing was opened.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The opened screen and the given extras, the forum URL shortened to "/". */
    private String screen(Intent intent, String... keys) {
        // Keeps only the simple class name after the last dot.
        String screen = intent.getComponent().getClassName().replaceAll(".*\\.", "");
        for (String key : keys) {
            screen += " " + intent.getExtras().get(key);
        }
        // Example: forumUrl followed by avatar/xgsize/2.png becomes /avatar/xgsize/2.png.
        return screen.replace(forumUrl, "/");
    }

    private void waitForMessage(String message) throws Exception {
        // The toast comes after the request finishes, so this polls until the latest toast
        // matches.
        waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void showsAnotherUsersProfileWithFooterByTopicCount() throws Exception {
        open(2L);
        // Six topics here end with More topics; the footer text depends on the topic count, as
        // users 4 and 3 show below.
        assertEquals("Back|More|Ben|Male|Lv.5|Credits: 310|Message|Unfollow|Topics|6|Replies|21|Following|1|Fans|2|"
                + "Photos|4|Ben's topics|Welcome to the board|Rules for posting|Weekend ride, anyone?|Best tyres for rain|"
                + "Photos from the meet|Selling a spare saddle|More topics|", shown());
        // Male is drawn in the boy colour.
        assertEquals(app.getColor(R.color.mc_forum_user_boy_color), color(R.id.mc_forum_user_gender));
        open(4L);
        assertEquals("No more topics|", show(footer()));
        open(3L);
        // A user with no topics gets No topics yet in place of the list.
        assertTrue(shown().endsWith("|0|Photos|0|No topics yet|"));
    }

    @Test
    public void ownPageShowsOwnLabelsAndFavourites() throws Exception {
        open(null);
        // The own page shows Messages and Recommended users instead of Message and Unfollow, and
        // lists favourites instead of topics.
        assertTrue(shown().endsWith("|Messages|Recommended users|Topics|0|Replies|8|Following|1|Fans|1|Photos|2|"
                + "My favourites|Rules for posting|First post here|No more topics|"));
        // Restarting with 3 makes open(null) show Cy, who has no favourites.
        server.stop();
        startForum(3);
        open(null);
        assertEquals("Back|Cy|Undisclosed|Lv.1|Credits: 5|Messages|Recommended users|Topics|0|Replies|0|Following|0|"
                + "Fans|0|Photos|0|No favourites yet|", shown());
    }

    @Test
    public void pullingDownReloads() throws Exception {
        open(2L);
        // Adds the follow pair [3, 2], so a reload shows Ben's fans rise from 2 to 3.
        data.getJSONArray("follows").put(new JSONArray("[3, 2]"));
        View list = view(R.id.mc_forum_lv);
        // DOWN at y 10 with the list at its top starts a pull; UP at y 2000 is a 1990-pixel drag,
        // far past a fifth of the list height, so the list refreshes.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 2000, 0));
        waitFor(() -> show(view(R.id.mc_forum_user_fan_num_text)).equals("3|"));
        // The level box still holds a single Lv.5 after the reload, so refreshing does not stack a
        // second level view.
        assertEquals("Lv.5|", show(view(R.id.mc_froum_user_level_box)));
    }

    @Test
    public void followThenUnfollow() throws Exception {
        open(4L);
        // Reads the same preference file the screen writes, keyed by the logged-in id 1.
        MentionFriendServiceImpl mentionFriends = new MentionFriendServiceImpl(app);
        click(R.id.mc_forum_user_recommend_btn);
        // The button text changes at once, before the server answers.
        assertEquals("Unfollow|", show(view(R.id.mc_forum_user_recommend_btn)));
        waitForMessage("Followed");
        // Following adds the user to the logged-in user's mention friends; unfollowing removes
        // them again below.
        waitFor(() -> mentionFriends.getFroumMentionFriend(1).size() == 1);
        assertEquals("Dee", mentionFriends.getFroumMentionFriend(1).get(0).getNickname());
        // refresh fetches the profile again; a fan count of 1 shows the server recorded the
        // follow.
        activity.refresh();
        waitFor(() -> shown().contains("Unfollow|Topics|2|Replies|3|Following|1|Fans|1|"));

        click(R.id.mc_forum_user_recommend_btn);
        assertEquals("Follow|", show(view(R.id.mc_forum_user_recommend_btn)));
        waitForMessage("Unfollowed");
        waitFor(() -> mentionFriends.getFroumMentionFriend(1).isEmpty());
        activity.refresh();
        waitFor(() -> shown().contains("Follow|Topics|2|Replies|3|Following|1|Fans|0|"));
    }

    @Test
    public void blockThenUnblockFromThePanel() throws Exception {
        open(2L);
        click(R.id.mc_forum_more_btn);
        click(R.id.mc_forum_black_text);
        // After blocking, the panel's first item reads Unblock.
        assertTrue(shown().startsWith("Back|More|Unblock|Report|"));
        waitForMessage("User blocked");
        // The server keeps each block as a [blocker, blocked] pair.
        assertEquals("[[1,2]]", data.getJSONArray("blacks").toString());
        // With the user blocked, the chat screen gets blackUserStatus 1.
        assertEquals("MsgChatRoomFragmentActivity 1", screen(click(R.id.mc_forum_user_msg_btn), "blackUserStatus"));
        // Reopening reads the block back from the server, so the panel still offers Unblock.
        open(2L);
        click(R.id.mc_forum_more_btn);
        assertTrue(shown().startsWith("Back|More|Unblock|Report|"));
        click(R.id.mc_forum_black_text);
        assertEquals("Block|", show(view(R.id.mc_forum_black_text)));
        waitForMessage("User unblocked");
        assertEquals("[]", data.getJSONArray("blacks").toString());

        click(R.id.mc_forum_more_btn);
        // Tapping More again hides the panel, which then shows no text.
        assertEquals("", show(view(R.id.mc_forum_black_report_box)));
        click(R.id.mc_forum_more_btn);
        // While the panel is open, Back only closes it; a second Back finishes the screen.
        click(R.id.mc_forum_back_btn);
        assertEquals("", show(view(R.id.mc_forum_black_report_box)));
        assertFalse(activity.isFinishing());
        click(R.id.mc_forum_back_btn);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachActionOpensItsScreen() throws Exception {
        open(2L);
        // Extras come out in the order passed to screen: reportType 3, then oid 2.
        assertEquals("ReportActivity 3 2", screen(click(R.id.mc_forum_report_text), "reportType", "oid"));
        // blackUserStatus is 0 because nothing is blocked at the start of a test.
        assertEquals("MsgChatRoomFragmentActivity 2 Ben 0 /avatar/xgsize/2.png", screen(click(R.id.mc_forum_user_msg_btn),
                "chatUserId", "chatUserNickname", "blackUserStatus", "chatUserIcon"));
        // friendType 2 for follows here, and 1 for fans below.
        assertEquals("UserFriendsActivity 2 2", screen(click(R.id.mc_forum_follow_box), "userId", "friendType"));
        assertEquals("UserFriendsActivity 2 1", screen(click(R.id.mc_forum_fan_box), "userId", "friendType"));
        assertEquals("UserPhotosActivity 2", screen(click(R.id.mc_forum_user_photo_box), "userId"));
        String[] topicExtras = {"userId", "topicType", "nickname"};
        // The topics box and the footer both open topicType 1; the replies box opens 0.
        assertEquals("UserTopicActivity 2 1 Ben", screen(click(R.id.mc_forum_user_topic_box), topicExtras));
        assertEquals("UserTopicActivity 2 0 Ben", screen(click(R.id.mc_forum_user_reply_box), topicExtras));
        assertEquals("UserTopicActivity 2 1 Ben", screen(click(footer()), topicExtras));
        Intent viewer = click(R.id.mc_forum_user_icon);
        assertEquals("ImageViewerFragmentActivity /avatar/xgsize/2.png", screen(viewer, "imageUrl"));
        // The viewer gets the original size: xgsize in the icon URL replaced by original.
        assertEquals(forumUrl + "avatar/original/2.png",
                ((List<RichImageModel>) viewer.getSerializableExtra("richImageList")).get(0).getImageUrl());

        open(null);
        // On the own page the same controls lead elsewhere: the message list, recommended users as
        // friendType 3, profile editing, and favourites as topicType 2.
        assertEquals("MsgListActivity", screen(click(R.id.mc_forum_user_msg_btn)));
        assertEquals("UserFriendsActivity 3", screen(click(R.id.mc_forum_user_recommend_btn), "friendType"));
        assertEquals("UserMyInfoActivity", screen(click(R.id.mc_forum_user_icon)));
        assertEquals("UserTopicActivity 1 2 Ann", screen(click(footer()), topicExtras));
    }

    @Test
    public void errorsShowTheirMessagesAndKeepTheProfile() throws Exception {
        open(9L);
        // For a user the server does not know, the boxes and the footer open nothing.
        assertNull(click(R.id.mc_forum_follow_box));
        assertNull(click(R.id.mc_forum_fan_box));
        assertNull(click(footer()));
        open(4L);
        // Switching to a missing user and refreshing shows the server's error message but leaves
        // Dee's profile on screen.
        activity.setUserId(9);
        activity.refresh();
        waitForMessage("This user does not exist");
        assertEquals("Dee|", show(view(R.id.mc_forum_user_name)));

        // With the server down, a follow tap cannot connect and shows the connection message.
        server.stop();
        click(R.id.mc_forum_user_recommend_btn);
        waitForMessage("Could not reach the forum");
    }

    @Test
    public void forumSettingsAndGenderBranches() throws Exception {
        // Seeds the settings the screen reads; with this forum type and version it shows Score
        // instead of Credits and hides the message button.
        app.getSharedPreferences("mc_forum", 0).edit().putString("forumType", "phpwind")
                .putString("discusVersion", "2.0").commit();
        open(2L);
        assertTrue(shown().startsWith("Back|More|Ben|Male|Lv.5|Score: 96|Unfollow|"));
        // INVISIBLE, so the button keeps its place in the row.
        assertEquals(View.INVISIBLE, view(R.id.mc_forum_user_msg_btn).getVisibility());

        open(4L);
        assertEquals("Female|", show(view(R.id.mc_forum_user_gender)));
        assertEquals(app.getColor(R.color.mc_forum_user_girl_color), color(R.id.mc_forum_user_gender));
        open(3L);
        // User 3's gender text takes the name's colour rather than the boy or girl colour.
        assertEquals(color(R.id.mc_forum_user_name), color(R.id.mc_forum_user_gender));
    }

    @Test
    public void avatarLoadsOnlyInPictureMode() throws Exception {
        open(2L);
        // In picture mode the avatar is fetched and set once it loads.
        waitFor(() -> ((ImageView) view(R.id.mc_forum_user_icon)).getDrawable() != null);

        app.getSharedPreferences("mc_forum", 0).edit().putBoolean("picModeFlag", false).commit();
        open(2L);
        // Gives any load time to finish, so a null drawable means the avatar was not loaded, not
        // merely slow.
        Thread.sleep(300);
        waitFor(() -> true);
        assertNull(((ImageView) view(R.id.mc_forum_user_icon)).getDrawable());
    }
}
