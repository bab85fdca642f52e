/*
 * Wraps the category and recipe lists returned together by the metadata request.
 */
package com.cyretor.tamilrecipes.retrofitentity;

import java.util.List;

public class RetrofitRecipeResponse {
    public List<RetrofitCategory> Categories;
    public List<RetrofitRecipe> Recipes;
}
