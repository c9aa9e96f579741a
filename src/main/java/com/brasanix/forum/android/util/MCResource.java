/*
 * Resolves resource ids from their names through getIdentifier in the app's own package, with each
 * getter fixing the resource type.
 */
package com.brasanix.forum.android.util;

import android.content.Context;

/**
 * Looks the app's resources up by name.
 */
public class MCResource {

    private final Context context;

    private MCResource(Context context) {
        this.context = context;
    }

    public static MCResource getInstance(Context context) {
        return new MCResource(context);
    }

    private int getId(String name, String type) {
        // getIdentifier returns 0 when no resource has that name and type; MCForumErrorUtil relies
        // on that 0.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public int getLayoutId(String name) {
        return getId(name, "layout");
    }

    public int getViewId(String name) {
        return getId(name, "id");
    }

    public int getStringId(String name) {
        return getId(name, "string");
    }

    public int getColorId(String name) {
        return getId(name, "color");
    }

    public String getString(String name) {
        // For an unknown name the 0 id makes getString throw Resources.NotFoundException.
        return context.getString(getStringId(name));
    }
}
