/*
 * Prepares the helpers every screen shares, then runs the screen's three setup hooks in a fixed
 * order inside onCreate. All the protected fields are set before initData runs, so a subclass may
 * use any of them from any hook. Subclasses must supply initViews and initWidgetActions; initData
 * is optional and does nothing by default.
 */
package com.brasanix.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.brasanix.forum.android.application.ForumApplication;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.MCResource;

/**
 * Base of the forum's screens: sets up the shared helpers, then lets the screen read its data,
 * build its views and bind their actions, in that order.
 */
public abstract class BaseFragmentActivity extends Activity {

    protected MCResource resource;
    protected LayoutInflater inflater;
    protected Handler mHandler;
    protected AsyncTaskLoaderImage asyncTaskLoaderImage;
    protected ForumApplication application;
    protected SharedPreferencesDB sharedPreferencesDB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resource = MCResource.getInstance(this);
        inflater = LayoutInflater.from(this);
        // Created on the thread running onCreate, so work posted to mHandler runs on that thread's
        // looper.
        mHandler = new Handler();
        asyncTaskLoaderImage = new AsyncTaskLoaderImage();
        // The cast throws ClassCastException unless the running application object is a
        // ForumApplication.
        application = (ForumApplication) getApplication();
        sharedPreferencesDB = SharedPreferencesDB.getInstance(this);
        // Data comes first so that views built in initViews can use it; actions are bound last,
        // once the views they attach to exist.
        initData();
        initViews();
        initWidgetActions();
    }

    protected void initData() {
    }

    protected abstract void initViews();

    protected abstract void initWidgetActions();

    protected void warnMessageByStr(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Takes a resource name, not a numeric id, and resolves it through MCResource.
     */
    protected void warnMessageById(String resourceName) {
        warnMessageByStr(resource.getString(resourceName));
    }
}
