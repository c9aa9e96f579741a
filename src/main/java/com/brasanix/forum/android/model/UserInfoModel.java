/*
 * A plain holder for one user's profile, filled field by field from the server's JSON by
 * UserServiceImpl.getUserInfo. Counts and flags stay 0 and strings null until they are set. When
 * the server refuses, only errorCode is set, so a caller checks it before trusting the other
 * fields. The topic list is created once and is never replaced; topics are added through the list
 * that getTopicList returns.
 */
package com.brasanix.forum.android.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One forum user as the server tells of them to the logged-in user.
 */
public class UserInfoModel {

    /**
     * 0 until set; MentionFriendServiceImpl uses it as the JSON key under which a friend is
     * stored.
     */
    private long userId;
    private String nickname;
    private String icon;
    /**
     * A number as the server sends it; this class gives it no meaning.
     */
    private int gender;
    private int level;
    private int score;
    private int credits;
    private int topicNum;
    private int replyPostsNum;
    private int followNum;
    private int userFriendsNum;
    private int photoNum;
    /**
     * A server number, not a boolean; 0 until set.
     */
    private int isFollow;
    /**
     * Also kept exactly as the server sent it; 0 when the answer lacks it.
     */
    private int blackStatus;
    /**
     * Final and never null; there is no setter, so topics can only be added through getTopicList.
     */
    private final List<TopicModel> topicList = new ArrayList<TopicModel>();
    /**
     * Null on a good answer; holds the server's errcode when rs was not 1.
     */
    private String errorCode;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getCredits() {
        return credits;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    public int getTopicNum() {
        return topicNum;
    }

    public void setTopicNum(int topicNum) {
        this.topicNum = topicNum;
    }

    public int getReplyPostsNum() {
        return replyPostsNum;
    }

    public void setReplyPostsNum(int replyPostsNum) {
        this.replyPostsNum = replyPostsNum;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public int getUserFriendsNum() {
        return userFriendsNum;
    }

    public void setUserFriendsNum(int userFriendsNum) {
        this.userFriendsNum = userFriendsNum;
    }

    public int getPhotoNum() {
        return photoNum;
    }

    public void setPhotoNum(int photoNum) {
        this.photoNum = photoNum;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getBlackStatus() {
        return blackStatus;
    }

    public void setBlackStatus(int blackStatus) {
        this.blackStatus = blackStatus;
    }

    /**
     * Returns the live list, not a copy, so whatever is added changes this user.
     */
    public List<TopicModel> getTopicList() {
        return topicList;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
