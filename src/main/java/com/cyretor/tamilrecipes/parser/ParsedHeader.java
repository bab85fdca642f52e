package com.cyretor.tamilrecipes.parser;

/**
 * Recipe section header model class.
 */
public class ParsedHeader {
    private String mName;

    /**
     * The name is kept as given, with no null check.
     */
    public ParsedHeader(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
