/*
 * One numbered note line, with an optional image file name and a flag saying whether an image goes
 * with it.
 */
package com.cyretor.tamilrecipes.parser;

/**
 * Recipe note model class.
 */
public class ParsedNote {
    private String mName;
    private String mImagePath;
    /**
     * Set separately from mImagePath; RecipeDetailParser sets it true exactly when the image name
     * is non-empty.
     */
    private Boolean mHasImage;

    public ParsedNote(String name, String imagePath, Boolean hasImage) {
        mName = name;
        mImagePath = imagePath;
        mHasImage = hasImage;
    }

    public void setName(String value) {
        mName = value;
    }

    public String getName() {
        // Collapses whitespace runs to single spaces and stores the result back; the empty padding
        // notes stay empty.
        mName = mName.replaceAll("\\s+", " ");
        return mName;
    }

    public void setImagePath(String value) {
        mImagePath = value;
    }

    public String getImagePath() {
        return mImagePath;
    }

    public void setHasImage(Boolean value) {
        mHasImage = value;
    }

    public Boolean getHasImage() {
        return mHasImage;
    }
}
