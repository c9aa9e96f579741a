package com.brasanix.forum.android.model;

/**
 * One of the forum's modules, known by its type.
 */
public class ModuleModel {

    private final int type;

    public ModuleModel(int type) {
        this.type = type;
    }
}
