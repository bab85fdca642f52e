/*
 * One display line of an instruction list, flagged as a heading or a numbered step.
 */
package com.cyretor.tamilrecipes.parser;

/**
 * Recipe Instruction model class.
 */
public class ParsedInstruction {

    private String mName;
    private Boolean mIsHeading = false;

    public ParsedInstruction(String name, Boolean isHeading) {
        mName = name;
        mIsHeading = isHeading;
    }

    public void setName(String value) {
        mName = value;
    }

    public String getName() {
        // Replaces each run of whitespace, including tabs and newlines, with one space and keeps
        // the result. A null name throws here.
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
