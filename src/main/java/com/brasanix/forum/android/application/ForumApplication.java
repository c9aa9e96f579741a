package com.brasanix.forum.android.application;

import android.app.Application;

import com.brasanix.forum.android.model.ModuleModel;

import java.util.HashMap;
import java.util.Map;

public class ForumApplication extends Application {

    private final Map<Integer, ModuleModel> modules = new HashMap<Integer, ModuleModel>();

    /**
     * The app's one module of this type, made on first ask.
     */
    public ModuleModel getModuleByType(int type) {
        if (!modules.containsKey(type)) {
            modules.put(type, new ModuleModel(type));
        }
        return modules.get(type);
    }
}
