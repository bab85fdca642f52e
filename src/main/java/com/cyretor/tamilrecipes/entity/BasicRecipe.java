/*
 * Plain recipe summary holder with public fields, no Room annotations and no behavior.
 */
package com.cyretor.tamilrecipes.entity;

public class BasicRecipe {
    public Integer Id;

    public String Name;

    public String ImagePath;

    public Integer Ratings;

    public Integer Votes;

    public String UpdatedOn;

    public Integer IsFavorite;

    public Integer MyRatings;
}
