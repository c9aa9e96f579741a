/*
 * Feeds a list of topics to a ListView, one built-in single-line row per topic showing its title,
 * with the topic id as the row id. setTopicList only swaps the reference and does not notify
 * observers, so the list redraws with the new data only after notifyDataSetChanged.
 */
package com.brasanix.base.topic.list.activity.fragment.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brasanix.forum.android.model.ModuleModel;
import com.brasanix.forum.android.model.TopicModel;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;

import java.util.List;

/**
 * Topic rows, one title each.
 */
public class TopicList2FragmentAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Held by reference, not copied, so changes made to the caller's list show at the next redraw;
     * it must not be null, since getCount reads its size.
     */
    private List<TopicModel> topicList;

    /**
     * Only the context and the list are kept; every other argument is accepted and ignored.
     */
    public TopicList2FragmentAdapter(Context context, List<TopicModel> topicList, String boardName, Handler handler,
            int boardId, AsyncTaskLoaderImage asyncTaskLoaderImage, int topicType, int page, int pageSize,
            ModuleModel moduleModel) {
        inflater = LayoutInflater.from(context);
        this.topicList = topicList;
    }

    public void setTopicList(List<TopicModel> topicList) {
        this.topicList = topicList;
    }

    @Override
    public int getCount() {
        return topicList.size();
    }

    @Override
    public TopicModel getItem(int position) {
        return topicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getTopicId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; a new one is inflated from
        // android.R.layout.simple_list_item_1, whose root is a TextView, so the cast holds.
        TextView row = (TextView) (convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
        row.setText(getItem(position).getTitle());
        return row;
    }
}
