/*
 * Holds one recipe's rating values, decoded by Gson from each element of the ratings list.
 */
package com.cyretor.tamilrecipes.retrofitentity;

import com.google.gson.annotations.SerializedName;

public class RetrofitRecipeRating {

    @SerializedName("RecipeId")
    public int RecipeId;
    @SerializedName("RatingTotal")
    public int RatingTotal;
    @SerializedName("Rating")
    public int Rating;

}
