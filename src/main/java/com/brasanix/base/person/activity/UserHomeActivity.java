/*
 * Shows one forum user's profile page, which is either the logged-in user's own page or another
 * user's. initData resolves which user to show, initViews builds the list and its header, and
 * initWidgetActions wires the handlers and starts the first load. That order matters: the adapter
 * needs topicList from initData, and the handlers need the views. Each refresh runs
 * UserInfoAsynTask, whose result is stored in userInfoModel and drawn by updateView. Header labels
 * and actions depend on whether the shown id equals the logged-in id. Follow and blacklist clicks
 * flip isFollow or isBlack at once, and their own AsyncTasks report the server's answer; onDestroy
 * cancels any task still running.
 */
package com.brasanix.base.person.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasanix.base.activity.BaseFragmentActivity;
import com.brasanix.base.activity.ImageViewerFragmentActivity;
import com.brasanix.base.activity.ReportActivity;
import com.brasanix.base.activity.UserFriendsActivity;
import com.brasanix.base.activity.UserMyInfoActivity;
import com.brasanix.base.activity.constant.MCConstant;
import com.brasanix.base.activity.helper.MCForumHelper;
import com.brasanix.base.activity.utils.BitmapUtil;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.base.activity.view.MCLevelView;
import com.brasanix.base.activity.view.MCProgressBar;
import com.brasanix.base.activity.widget.pulltorefresh.PullToRefreshListView;
import com.brasanix.base.msg.activity.MsgChatRoomFragmentActivity;
import com.brasanix.base.topic.list.activity.fragment.adapter.TopicList2FragmentAdapter;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.model.RichImageModel;
import com.brasanix.forum.android.model.TopicModel;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.service.HeartMsgService;
import com.brasanix.forum.android.service.MentionFriendService;
import com.brasanix.forum.android.service.UserService;
import com.brasanix.forum.android.service.impl.HeartMsgServiceImpl;
import com.brasanix.forum.android.service.impl.MentionFriendServiceImpl;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class UserHomeActivity extends BaseFragmentActivity implements MCConstant {

    /**
     * Panel holding the blacklist and report actions. moreBtn toggles it, and the back button
     * hides it before it would finish the activity.
     */
    public LinearLayout  blackReportBox;
    
    protected Object     Intent;
    /**
     * msgBtn and recommBtn live in the list header, and their labels and click actions change with
     * whether the shown profile is the logged-in user's own.
     */
    public Button backBtn, moreBtn, msgBtn, recommBtn;
    private ImageView   iconImg;
    private TextView    nickText, genderText, topicTypeText, 
                        replyNumText, publishNumText, followNumText, fanNumText, reportText,
                        creditsText, addBlackText, photoNumText;
    private LinearLayout    levelBox;
    private RelativeLayout userTopicBox, userReplyBox, userFollowBox, userFanBox, userPhotoBox;

    /**
     * Last profile that loaded without an error code. It is null until the first load succeeds, so
     * click handlers check it before acting.
     */
    private UserInfoModel userInfoModel;
    private UserService userService;

    private TopicList2FragmentAdapter adapter;
    private PullToRefreshListView pullToRefreshListView;
    /**
     * Logged-in user's id from userService. Code compares userInfoModel.getUserId() with it to
     * choose own-profile or other-profile behaviour.
     */
    private long currUserId;
    /**
     * Task references are kept so a repeated click can cancel the previous task of the same kind,
     * and onDestroy can cancel unfinished ones.
     */
    private UserInfoAsynTask userInfoAsynTask;
    private BlackAsyncTask blackAsyncTask;
    private FollowUserAsyncTask followUserAsyncTask;
    private UnfollowUserAsyncTask unfollowUserAsyncTask;
    private MentionFriendService mentionFriendService;
    private HeartMsgService heartMsgService;

    /**
     * Local view of the relation to the shown user. updateCommonUserView sets both flags from the
     * model, and click handlers flip them before the server answers.
     */
    private boolean isBlack = false;
    private boolean isFollow = false;
    private RelativeLayout loadingBox;
    private MCProgressBar progressBar;

    /**
     * Holds a single RichImageModel for the avatar's full-size URL. It is passed to the image
     * viewer when another user's avatar is tapped.
     */
    private ArrayList<RichImageModel> richImageModelList;
    /**
     * Id of the profile being shown. A value of 0 or less is replaced by the logged-in user's id.
     */
    private long userId;
    private List<TopicModel> topicList;

    public long getProfileUserId() {
        return userId;
    }

    /**
     * Refreshes currUserId from the service and maps a non-positive id to the logged-in user. For
     * example, setUserId(0) with login id 42 leaves userId at 42, while setUserId(7) keeps 7. It
     * needs userService, which initData creates.
     */
    public void setUserId(long userId) {
        this.userId = userId;
        currUserId = userService.getLoginUserId();
        if (userId <= 0) {
            this.userId = currUserId;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        userService = new UserServiceImpl(this);
        // A missing "userId" extra gives 0, which the next lines turn into the logged-in user's
        // own id.
        userId = getIntent().getLongExtra("userId", 0);
        currUserId = userService.getLoginUserId();
        if (userId <= 0) {
            userId = currUserId;
        }
        mentionFriendService = new MentionFriendServiceImpl(this);
        heartMsgService = new HeartMsgServiceImpl(this);
        // Both lists are created here because initViews hands topicList to the adapter, and
        // updateView refills richImageModelList.
        richImageModelList = new ArrayList<RichImageModel>();
        topicList = new ArrayList<TopicModel>();
    }

    
    /**
     * Re-resolves userId and currUserId through setUserId, then starts a fresh UserInfoAsynTask
     * for that id. Each call replaces the stored task reference with the new one.
     */
    public void refresh() {
        setUserId(userId);
        userInfoAsynTask = new UserInfoAsynTask();
        userInfoAsynTask.execute(userId);
    }


    @Override
    protected void initViews() {
        // Layout and view ids are looked up by name through resource at runtime.
        setContentView(resource.getLayoutId("mc_forum_user_home_activity"));
        
        backBtn = (Button) findViewById(resource.getViewId("mc_forum_back_btn"));
        moreBtn = (Button) findViewById(resource.getViewId("mc_forum_more_btn"));
        pullToRefreshListView = (PullToRefreshListView) findViewById(resource.getViewId("mc_forum_lv"));
        blackReportBox = (LinearLayout) findViewById(resource.getViewId("mc_forum_black_report_box"));

        addBlackText = (TextView) findViewById(resource.getViewId("mc_forum_black_text"));
        reportText = (TextView) findViewById(resource.getViewId("mc_forum_report_text"));

        loadingBox = (RelativeLayout) findViewById(resource.getViewId("mc_forum_loading_container"));
        progressBar = (MCProgressBar) findViewById(resource.getViewId("mc_forum_progress_bar"));
        // The adapter starts over the empty topicList. updateView later replaces its contents with
        // the loaded profile's topics through setTopicList.
        adapter =
                new TopicList2FragmentAdapter(this, topicList, "", mHandler, 0, asyncTaskLoaderImage, 0, 0, 0, application.getModuleByType(2));
        // initHeaderView runs before setAdapter, so the header is attached before the list gets
        // its adapter. It also caches the header fields that updateCommonUserView fills later.
        initHeaderView();
        pullToRefreshListView.setAdapter(adapter);
    }


    private void initHeaderView() {
        // Inflated with no parent and then added as a list header, so these views scroll with the
        // topic list.
        View headerView =
                inflater.inflate(resource.getLayoutId("mc_forum_user_home_header"), null);
        pullToRefreshListView.addHeaderView(headerView);
        iconImg = (ImageView) headerView.findViewById(resource.getViewId("mc_forum_user_icon"));
        nickText = (TextView) headerView.findViewById(resource.getViewId("mc_forum_user_name"));
        genderText = (TextView) headerView.findViewById(resource.getViewId("mc_forum_user_gender"));
        msgBtn = (Button) headerView.findViewById(resource.getViewId("mc_forum_user_msg_btn"));
        recommBtn =
                (Button) headerView.findViewById(resource.getViewId("mc_forum_user_recommend_btn"));

        publishNumText =
                (TextView) headerView.findViewById(resource
                        .getViewId("mc_forum_user_topic_num_text"));
        replyNumText =
                (TextView) headerView.findViewById(resource
                        .getViewId("mc_forum_user_reply_num_text"));
        followNumText =
                (TextView) headerView.findViewById(resource.getViewId("mc_forum_follow_text"));
        fanNumText =
                (TextView) headerView
                        .findViewById(resource.getViewId("mc_forum_user_fan_num_text"));
        photoNumText = 
            (TextView) headerView
                    .findViewById(resource.getViewId("mc_forum_user_photo_num_text"));
        levelBox = (LinearLayout) headerView.findViewById(resource.getViewId("mc_froum_user_level_box"));
        userTopicBox =
                (RelativeLayout) headerView.findViewById(resource.getViewId("mc_forum_user_topic_box"));
        userReplyBox =
                (RelativeLayout) headerView.findViewById(resource.getViewId("mc_forum_user_reply_box"));
        userFollowBox =
                (RelativeLayout) headerView.findViewById(resource.getViewId("mc_forum_follow_box"));
        userFanBox =
                (RelativeLayout) headerView.findViewById(resource.getViewId("mc_forum_fan_box"));
        userPhotoBox =
            (RelativeLayout) headerView.findViewById(resource.getViewId("mc_forum_user_photo_box"));
        creditsText = (TextView)headerView.findViewById(resource.getViewId("mc_froum_user_credits"));
        topicTypeText = (TextView)headerView.findViewById(resource.getViewId("mc_forum_topic_type_text"));
    }
    
    /**
     * Records the avatar's original-size URL by replacing "xgsize" with "original"; for example
     * ".../xgsize/a.jpg" becomes ".../original/a.jpg". An empty or null icon still adds a
     * RichImageModel with no URL. The method then fills the header and hands the topics to the
     * adapter. The footer state comes from the topic count: 0 topics hides the title and passes
     * state 3 with a "none" message, 5 or more passes state 0, and 1 to 4 passes state 3.
     */
    private void updateView(final UserInfoModel userInfoModel) {
        RichImageModel imageModel = new RichImageModel();
        if(userInfoModel.getIcon() != null && !userInfoModel.getIcon().equals("")){
        	imageModel.setImageUrl(userInfoModel.getIcon().replace("xgsize", "original"));
        }
        richImageModelList.clear();
        richImageModelList.add(imageModel);
        
        updateCommonUserView(userInfoModel);

        // Expects getTopicList() to be non-null, since size() is called on it below.
        adapter.setTopicList(userInfoModel.getTopicList());
        adapter.notifyDataSetChanged();
        adapter.notifyDataSetInvalidated();
        // The title is shown by default and hidden only in the empty case.
        topicTypeText.setVisibility(View.VISIBLE);
        if (userInfoModel.getTopicList().size() == 0) {
            topicTypeText.setVisibility(View.GONE);
            
            String bottom;
            // On your own page the empty message refers to favorite topics, and on another user's
            // page it refers to published topics.
            if(userInfoModel.getUserId() == currUserId){
                bottom = resource.getString("mc_forum_user_favorites_topic_none");
            }else{
                bottom = resource.getString("mc_forum_user_publish_topic_none");
            }
            
            pullToRefreshListView.onBottomRefreshComplete(3, bottom);
        } else if (userInfoModel.getTopicList().size() >= 5) {
            pullToRefreshListView.onBottomRefreshComplete(0);
        } else {
            pullToRefreshListView.onBottomRefreshComplete(3);
        }
    }

    /**
     * Fills the header fields shared by both kinds of profile. Gender 1 shows the man label in the
     * boy colour, 0 shows the secrecy label and leaves the colour unchanged, and any other value
     * shows the woman label in the girl colour.
     */
    private void updateCommonUserView(final UserInfoModel userInfoModel) {
        iconImg.setBackgroundDrawable(null);
        if (userInfoModel.getGender() == 1) {
            genderText.setText(resource.getStringId("mc_forum_user_gender_man"));
            genderText.setTextColor(getResources().getColor(
                    resource.getColorId("mc_forum_user_boy_color")));
        }else if(userInfoModel.getGender() == 0){
            genderText.setText(resource.getStringId("mc_forum_gender_secrecy"));
        } else {
            genderText.setText(resource.getStringId("mc_forum_user_gender_woman"));
            genderText.setTextColor(getResources().getColor(
                    resource.getColorId("mc_forum_user_girl_color")));
        }
        nickText.setText(userInfoModel.getNickname());

        // Counts are turned into strings by concatenation. The follow field shows
        // getUserFriendsNum and the fan field shows getFollowNum.
        publishNumText.setText("" + userInfoModel.getTopicNum());
        followNumText.setText("" + userInfoModel.getUserFriendsNum());
        replyNumText.setText("" + userInfoModel.getReplyPostsNum());
        fanNumText.setText("" + userInfoModel.getFollowNum());
        photoNumText.setText("" + userInfoModel.getPhotoNum());
        // When the forum type is "phpwind", the text shows the score label with getCredits; for
        // any other type it shows the credits label with getScore.
        if(!SharedPreferencesDB.getInstance(this).getForumType().equals("phpwind")){
        	creditsText.setText(resource.getString("mc_forum_user_credits_label") + userInfoModel.getScore());
        }else{
        	creditsText.setText(resource.getString("mc_forum_user_score_label") + userInfoModel.getCredits());
        }


        // On your own page, the message button is hidden when the discus version is "2.0" and
        // otherwise labelled for messages. The recommend button lists suggested users, the title
        // names favorites, and the more button is hidden.
        if (userInfoModel.getUserId() == currUserId) {
            if(sharedPreferencesDB.getdiscusVersion().equals("2.0")){
                msgBtn.setVisibility(View.INVISIBLE);
            }else{
                msgBtn.setText(resource.getString("mc_forum_message_btn"));
            }
            recommBtn.setText(resource.getString("mc_forum_recommend_users"));
            topicTypeText.setText(resource.getString("mc_forum_user_favorites_topic"));
            
            moreBtn.setVisibility(View.GONE);
        } else {
            // On another user's page, the title is the nickname plus a "published" label and the
            // more button is shown. A black status of 1 means blacklisted, and an isFollow of 0
            // means not followed; both flags and their labels are set from the model here.
            if(sharedPreferencesDB.getdiscusVersion().equals("2.0")){
                msgBtn.setVisibility(View.INVISIBLE);
            }else{
                msgBtn.setText(resource.getString("mc_forum_user_private_msg"));
            }
            topicTypeText.setText(userInfoModel.getNickname() + resource.getString("mc_forum_user_publish_topic"));
            moreBtn.setVisibility(View.VISIBLE);
            isBlack = userInfoModel.getBlackStatus() == 1;
            addBlackText.setText(resource.getString(isBlack ? "mc_forum_cancel_black" : "mc_forum_add_black"));
            if (userInfoModel.getIsFollow() == 0) {
                recommBtn.setText(resource.getString("mc_forum_add_friend"));
                isFollow = false;
            } else {
                recommBtn.setText(resource.getString("mc_forum_cancle_friend"));
                isFollow = true;
            }

        }
        
    	// The avatar is fetched only when the picture-mode flag is on, using the formatted preview
    	// URL. The callback posts to mHandler so the ImageView is updated there, and a null bitmap
    	// leaves the current icon unchanged.
    	if(SharedPreferencesDB.getInstance(this).getPicModeFlag())
    		asyncTaskLoaderImage.loadAsync(AsyncTaskLoaderImage.formatUrl(userInfoModel.getIcon(), "brasanixSmallPreview"),
            new AsyncTaskLoaderImage.BitmapImageCallback() {
                        @Override
                    public void onImageLoaded(final Bitmap image, String imageUrl) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (image != null) {
                                        iconImg.setImageBitmap(BitmapUtil.createFramedPhoto(45, 45, image, 45));
                                    }  
                                }
                            });
                        }
                });
        // Clears the box before MCLevelView is built with it, so each refresh starts from an empty
        // level box.
        levelBox.removeAllViews();
        new MCLevelView(this, userInfoModel.getLevel(), levelBox, getLayoutInflater(), 1);
    }

    /**
     * Registers every click and refresh handler and starts the first profile load.
     */
    @Override
    protected void initWidgetActions() {      
        // The footer opens the topic list through MCForumHelper, passing mode 2 for your own page
        // and 1 for another user's. Taps before the first successful load do nothing.
        pullToRefreshListView.getFooterLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 if(userInfoModel == null)
                     return;
                 if(userInfoModel.getUserId() == currUserId){
                     MCForumHelper.onTopicClick(UserHomeActivity.this, resource, v, 2, userId, userInfoModel);
                 }else{
                 MCForumHelper.onTopicClick(UserHomeActivity.this, resource, v, 1, userId, userInfoModel);
                 }
            }
        });
        // Every pull on the list reloads the profile through refresh().
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        // Called after setOnRefreshListener, so the listener above is already registered when the
        // list starts its first refresh.
        pullToRefreshListView.onRefresh();

        // The first back press closes an open blacklist and report panel, and only a back press
        // with the panel closed finishes the activity.
        backBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(blackReportBox != null && blackReportBox.getVisibility() == View.VISIBLE) {
                    blackReportBox.setVisibility(View.GONE);
                } else {
                    finish();
                }
            }
        });

        // On your own page the avatar opens the info editor. On another user's page it opens the
        // image viewer with "small" replaced by "big" in the icon URL, and does nothing when there
        // is no icon.
        iconImg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (userInfoModel != null && userInfoModel.getUserId() == currUserId) {
                    startActivity(new Intent(UserHomeActivity.this, UserMyInfoActivity.class));
                } else {
                    if (userInfoModel != null && !StringUtil.isEmpty(userInfoModel.getIcon())) {
                        Intent intent =
                                new Intent(UserHomeActivity.this, ImageViewerFragmentActivity.class);
                        intent.putExtra("richImageList", richImageModelList);
                        intent.putExtra("imageUrl", userInfoModel.getIcon().replace("small", "big"));
                        startActivity(intent);
                    }
                }
            }
        });
        
        // Replies open through MCForumHelper with mode 0, and the topic box below uses mode 1.
        userReplyBox.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if(userInfoModel != null){                
                    MCForumHelper.onTopicClick(UserHomeActivity.this, resource, v, 0, userId, userInfoModel);
                }
            }
        });
        
        userTopicBox.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if(userInfoModel != null){
                    MCForumHelper.onTopicClick(UserHomeActivity.this, resource, v, 1, userId, userInfoModel);
                }
            }
        });

        // Opens the shown user's friend list with friendType 2; the fan box below uses friendType
        // 1.
        userFollowBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (userInfoModel == null)
                    return;
                Intent intent = new Intent(UserHomeActivity.this, UserFriendsActivity.class);
                intent.putExtra("userId", userInfoModel.getUserId());
                intent.putExtra("friendType", 2);
                startActivity(intent);
            }
        });

        userFanBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (userInfoModel == null)
                    return;
                Intent intent = new Intent(UserHomeActivity.this, UserFriendsActivity.class);
                intent.putExtra("userId", userInfoModel.getUserId());
                intent.putExtra("friendType", 1);
                startActivity(intent);
            }
        });

        // On your own page the forum config handles the message click. For another user, a chat
        // room opens with that user's id, nickname, black status and icon.
        msgBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (userInfoModel != null) {

                    if (userInfoModel.getUserId() == currUserId) {
                        MCForumHelper.getForumConfig().onMessageClick(UserHomeActivity.this);
                    } else {
                        Intent intent =
                                new Intent(UserHomeActivity.this, MsgChatRoomFragmentActivity.class);
                        intent.putExtra("chatUserId", userInfoModel.getUserId());
                        intent.putExtra("chatUserNickname", userInfoModel.getNickname());
                        intent.putExtra("blackUserStatus", userInfoModel.getBlackStatus());
                        intent.putExtra("chatUserIcon", userInfoModel.getIcon());
                        startActivity(intent);
                    }
                }
            }
        });

        // On your own page this opens the friend list with friendType 3 and no userId extra. For
        // another user it flips the label and isFollow at once, cancels any earlier task of the
        // same kind, and sends (currUserId, userId) to the follow or unfollow task.
        recommBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (userInfoModel != null) {
                    if (userInfoModel.getUserId() == currUserId) {
                        Intent intent = new Intent(UserHomeActivity.this, UserFriendsActivity.class);
                        intent.putExtra("friendType", 3);
                        startActivity(intent);
                    } else {
                        if (isFollow) {
                            recommBtn.setText(resource.getString("mc_forum_add_friend"));
                            if(unfollowUserAsyncTask != null )
                                unfollowUserAsyncTask.cancel(true);
                            unfollowUserAsyncTask = new UnfollowUserAsyncTask();
                            unfollowUserAsyncTask.execute(currUserId,userId);
                            isFollow = false;
                        } else {
                            recommBtn.setText(resource.getString("mc_forum_cancle_friend"));
                            if(followUserAsyncTask != null )
                                followUserAsyncTask.cancel(true);
                            followUserAsyncTask = new FollowUserAsyncTask();
                            followUserAsyncTask.execute(currUserId,userId);
                            isFollow = true;
                        }
                    }
                }
            }
        });

        // Shows or hides the blacklist and report panel on each tap.
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (blackReportBox.getVisibility() == View.VISIBLE) {
                    blackReportBox.setVisibility(View.GONE);
                } else {
                    blackReportBox.setVisibility(View.VISIBLE);
                }
            }
        });
        
        // Cancels any pending blacklist task and prepares a new one. The label and isBlack flip
        // immediately, and 1 is sent to blacklist or 0 to remove, with the server's answer shown
        // when the task finishes.
        addBlackText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(blackAsyncTask != null)
                    blackAsyncTask.cancel(true);
                blackAsyncTask = new BlackAsyncTask();
                if(userInfoModel != null) {
                    if(isBlack) {
                        addBlackText.setText(getResources().getString(resource.getStringId("mc_forum_add_black")));
                        blackAsyncTask.execute(0);
                        isBlack = false;
                    } else {
                        addBlackText.setText(getResources().getString(resource.getStringId("mc_forum_cancel_black")));
                        blackAsyncTask.execute(1);
                        isBlack = true;
                    }
                }
            }
        });
        
        // Opens the report screen with reportType 3 and the shown user's id as "oid".
        reportText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(userInfoModel != null) {
                    Intent intent = new Intent(UserHomeActivity.this, ReportActivity.class);
                    intent.putExtra("reportType", 3);
                    intent.putExtra("oid", userInfoModel.getUserId());
                    startActivity(intent);
                }
            }
        });
        
        // Opens the shown user's photos, keyed by the model's user id.
        userPhotoBox.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if(userInfoModel != null) {
                    Intent intent = new Intent(UserHomeActivity.this, UserPhotosActivity.class);
                    intent.putExtra("userId", userInfoModel.getUserId());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Loads profile data for the id in params[0] off the main thread, showing loadingBox and the
     * progress bar while it runs.
     */
    private class UserInfoAsynTask extends AsyncTask<Long, Void, UserInfoModel> {
        @Override
        protected void onPreExecute() {
            loadingBox.setVisibility(View.VISIBLE);
            progressBar.show();
        }

        @Override
        protected UserInfoModel doInBackground(Long... params) {
            long userInfoId = params[0];
            return userService.getUserInfo(userInfoId);

        }

        @Override
        protected void onPostExecute(UserInfoModel result) {
            // Ends the pull-to-refresh state on every result, including null or an error, so the
            // list never stays in refreshing mode.
            pullToRefreshListView.onRefreshComplete();
            if(loadingBox.getVisibility() == View.VISIBLE) {
                loadingBox.setVisibility(View.GONE);
                progressBar.hide();
            }
            
            if (result != null) {
                // A non-empty error code is shown as a message and userInfoModel keeps its
                // previous value. A null result changes nothing.
                if (result.getErrorCode() != null && !"".equals(result.getErrorCode())) {
                    warnMessageByStr(MCForumErrorUtil.convertErrorCode(UserHomeActivity.this, result.getErrorCode()));
                } else {
                    // Drops any bitmap that asyncTaskLoaderImage cached under the returned icon
                    // URL before the header is redrawn.
                    asyncTaskLoaderImage.deleteBimap(result.getIcon());
                    
                    userInfoModel = result;
                    // Overwrites the model's id with the id this page requested, and every handler
                    // compares that id with currUserId.
                    userInfoModel.setUserId(userId);
                    updateView(userInfoModel);
                }
            }
        }
    }

    /**
     * Sets or clears the blacklist relation between the logged-in user and the shown user.
     * blackStatus keeps the requested value so onPostExecute can pick its message.
     */
    private class BlackAsyncTask extends AsyncTask<Integer, Void, String> {

        private int blackStatus;
        
        @Override
        protected void onPreExecute() {
            
        }

        @Override
        protected String doInBackground(Integer... params) {
            blackStatus = params[0];
            // The service's string result is read as an error code; null means success.
            return heartMsgService.setUserBlack(blackStatus, currUserId, userId);
        }

        @Override
        protected void onPostExecute(String result) {
            // A non-empty result is converted and shown as an error. Null means success, and an
            // empty non-null string leads to neither branch.
            if(!StringUtil.isEmpty(result)){
                warnMessageByStr(MCForumErrorUtil.convertErrorCode(UserHomeActivity.this, result));
            }else if(result == null){
                // The toast and the model's status follow the requested blackStatus.
                if(blackStatus == 1) {
                    warnMessageById("mc_forum_black_user_succ");
                    userInfoModel.setBlackStatus(1);
                } else {
                    warnMessageById("mc_forum_un_black_user_succ");
                    userInfoModel.setBlackStatus(0);
                }
                if(blackStatus == 1){
                    isBlack = true;
                }
            }   
        }
        
    }

    /**
     * Follows the user given in params[1] on behalf of params[0], and treats a null result as
     * success.
     */
    private class FollowUserAsyncTask extends AsyncTask<Long, Void, String> {

        @Override
        protected String doInBackground(Long... params) {
            long currentUserId = params[0];
            long focusId = params[1];
            return userService.followUser(currentUserId, focusId);
        }

        @Override
        protected void onPostExecute(String result) {
            // Any non-null result, even an empty one, is treated as an error code here.
            if (result != null) {
                warnMessageByStr(MCForumErrorUtil.convertErrorCode(UserHomeActivity.this, result));
            } else {
                // On success the model is marked as followed and the user is added to the local
                // mention-friend store on a separate thread, off the main thread.
                if(userInfoModel != null){
                    userInfoModel.setIsFollow(1);
                }
                warnMessageById("mc_forum_follow_succ");
                isFollow = true;
                try {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mentionFriendService.addLocalForumMentionFriend(currUserId,
                                    userInfoModel);
                        }
                    }).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Unfollows the user given in params[1] on behalf of params[0], and treats a null result as
     * success.
     */
    private class UnfollowUserAsyncTask extends AsyncTask<Long, Void, String> {

        @Override
        protected String doInBackground(Long... params) {
            long currentUserId = params[0];
            long focusId = params[1];
            return userService.unfollowUser(currentUserId, focusId);
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                warnMessageByStr(MCForumErrorUtil.convertErrorCode(UserHomeActivity.this, result));
            } else {
                // On success the model is marked as not followed and the user is removed from the
                // local mention-friend store on a new thread. getFroumMentionFriend is then called
                // on the current thread.
                if (userInfoModel != null) {
                    userInfoModel.setIsFollow(0);
                }
                warnMessageById("mc_forum_unfollow_succ");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mentionFriendService.deletedLocalForumMentionFriend(currUserId,
                                userInfoModel);
                    }
                }).start();
                mentionFriendService.getFroumMentionFriend(currUserId);
            }
        }
    }

    /**
     * Cancels, with interruption, each task that exists and has not reached FINISHED, so stopped
     * tasks skip onPostExecute on a destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(userInfoAsynTask != null && userInfoAsynTask.getStatus() != AsyncTask.Status.FINISHED)
            userInfoAsynTask.cancel(true);
        
        if(blackAsyncTask != null && blackAsyncTask.getStatus() != AsyncTask.Status.FINISHED)
            blackAsyncTask.cancel(true);
        
        if(followUserAsyncTask != null && followUserAsyncTask.getStatus() != AsyncTask.Status.FINISHED)
            followUserAsyncTask.cancel(true);
        
        if(unfollowUserAsyncTask != null && unfollowUserAsyncTask.getStatus() != AsyncTask.Status.FINISHED)
            unfollowUserAsyncTask.cancel(true);
    }

}
