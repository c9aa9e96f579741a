/*
 * A topic's id and title, as copied from a user's profile answer.
 */
package com.brasanix.forum.android.model;

public class TopicModel {

    private long topicId;
    private String title;

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
