/*
 * One display line of an ingredient list, flagged as a heading or an item.
 */
package com.cyretor.tamilrecipes.parser;

public class ParsedIngredient {
    private String mName;
    private Boolean mIsHeading = false;

    public ParsedIngredient(String name, Boolean isHeading) {
        mName = name;
        mIsHeading = isHeading;
    }

    public void setName(String value) {
        mName = value;
    }

    public String getName() {
        // Collapses each run of whitespace to one space and stores the result back. A leading tab
        // becomes a single space, and a null name throws.
        mName = mName.replaceAll("\\s+", " ");
        return mName;
    }
    public void setIsHeading(Boolean value) {
        mIsHeading = value;
    }

    public Boolean getIsHeading() {
        return mIsHeading;
    }
}
