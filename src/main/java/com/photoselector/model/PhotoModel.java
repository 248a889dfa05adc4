/*
 * Holds a photo path and a checked flag. It is Serializable, so it can be passed in an Intent
 * extra or Bundle.
 */
package com.photoselector.model;

import java.io.Serializable;

/**
 * 一张照片 (本地路径或网址)
 */
public class PhotoModel implements Serializable {

    private String originalPath;
    private boolean checked;

    /**
     * Both constructors leave checked false; the one-argument form sets only the path.
     */
    public PhotoModel() {
    }

    public PhotoModel(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
