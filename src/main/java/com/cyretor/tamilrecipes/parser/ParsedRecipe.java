/*
 * Holds the ingredient, instruction and note lists parsed from a recipe's detail XML and flattens
 * them into one list for display. The no-arg constructor leaves every list null.
 * RecipeDetailParser.parse fills the lists only when the root element has exactly six child nodes,
 * so getRecipeItems throws on an instance that was never filled.
 */
package com.cyretor.tamilrecipes.parser;

import android.util.Log;

import java.util.ArrayList;

/**
 * Recipe model class in xml format.
 */
public class ParsedRecipe {

    private final static String LOG_TAG = ParsedRecipe.class.getName();

    private ArrayList<ParsedIngredient> mIngredients;
    private ArrayList<ParsedInstruction> mInstructions;
    private ArrayList<ParsedNote> mNotes;

    public ParsedRecipe() {
        mIngredients = null;
        mInstructions = null;
        mNotes = null;
    }

    /**
     * Despite its name, this is a void method and not a constructor. It must be called on an
     * existing instance, and it replaces all three lists at once.
     */
    public void ParsedRecipe(ArrayList<ParsedIngredient> Ingredients, ArrayList<ParsedInstruction> Instructions, ArrayList<ParsedNote> Notes) {
        mIngredients = Ingredients;
        mInstructions = Instructions;
        mNotes = Notes;
    }

    public ArrayList<ParsedIngredient> getIngredients() {
        return mIngredients;
    }

    public void setIngredients(ArrayList<ParsedIngredient> value) {
        mIngredients = value;
    }

    public ArrayList<ParsedInstruction> getInstructions() {
        return mInstructions;
    }

    public void setInstructions(ArrayList<ParsedInstruction> value) {
        mInstructions = value;
    }

    public ArrayList<ParsedNote> getNotes() {
        return mNotes;
    }

    public void setNotes(ArrayList<ParsedNote> value) {
        mNotes = value;
    }


    public void ParseRecipe() {}

    /**
     * Builds a mixed list in a fixed order: a ParsedHeader and the ingredients, a header and the
     * instructions, then a header and the notes. Callers must check each element's type. Logging
     * each name also collapses its stored whitespace.
     */
    public ArrayList<Object> getRecipeItems() {
        ArrayList<Object> itemList = new ArrayList<Object>();
        Log.v(LOG_TAG, "\n\n INGREDIENTS:\n\n");
        itemList.add(new ParsedHeader("INGREDIENTS:"));
        for (ParsedIngredient item : getIngredients()) {
            itemList.add(item);
            Log.v(LOG_TAG, item.getName());
        }
        Log.v(LOG_TAG, "\n\n INSTRUCTIONS:\n\n");
        itemList.add(new ParsedHeader("INSTRUCTIONS:"));
        for (ParsedInstruction item : getInstructions()) {
            itemList.add(item);
            Log.v(LOG_TAG, item.getName());
        }
        Log.v(LOG_TAG, "\n\n NOTES:\n\n");
        itemList.add(new ParsedHeader("NOTES:"));
        for (ParsedNote item : getNotes()) {
            itemList.add(item);
            Log.v(LOG_TAG, item.getName() + " Image Path => " + item.getImagePath() + " HasImage => " + item.getHasImage());
        }
        return itemList;
    }
}
