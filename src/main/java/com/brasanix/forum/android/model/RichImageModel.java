package com.brasanix.forum.android.model;

import java.io.Serializable;

/**
 * One image that the image viewer shows.
 */
public class RichImageModel implements Serializable {

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
