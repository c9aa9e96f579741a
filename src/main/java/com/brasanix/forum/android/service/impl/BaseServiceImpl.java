package com.brasanix.forum.android.service.impl;

import android.content.Context;

import com.brasanix.forum.android.db.SharedPreferencesDB;

import org.json.JSONObject;

import java.net.URL;
import java.util.Scanner;

/**
 * Asks the forum server: a GET relative to the forum URL, answered in JSON.
 */
abstract class BaseServiceImpl {

    protected final Context context;

    BaseServiceImpl(Context context) {
        this.context = context;
    }

    protected JSONObject request(String path) throws Exception {
        URL url = new URL(SharedPreferencesDB.getInstance(context).getForumUrl() + path);
        try (Scanner scanner = new Scanner(url.openStream(), "UTF-8")) {
            return new JSONObject(scanner.useDelimiter("\\A").next());
        }
    }

    /**
     * null when the server did it, else its error code, or connection_fail when it gave no answer.
     */
    protected String requestAction(String path) {
        try {
            JSONObject json = request(path);
            return json.optInt("rs") == 1 ? null : json.optString("errcode");
        } catch (Exception e) {
            return "connection_fail";
        }
    }
}
