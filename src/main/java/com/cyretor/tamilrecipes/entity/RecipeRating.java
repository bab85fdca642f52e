package com.cyretor.tamilrecipes.entity;

/**
 * Model class. This class is used to hold recipe rating.
 */
public class RecipeRating {
    /**
     * Primitive ints, so an unset value reads as 0, never null.
     */
    public int RecipeId;
    public int MyRatings;
}
