/*
 * Supplies the recipe detail screen by forwarding each call to one RecipeRepository built from the
 * application. Lookups by id or URL path return LiveData to observe, while the favorite and rating
 * writes return nothing.
 */
package com.cyretor.tamilrecipes.ui.reciepedetail;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.cyretor.tamilrecipes.data.RecipeRepository;
import com.cyretor.tamilrecipes.entity.Recipe;

public class RecipeDetailViewModel extends AndroidViewModel {

    private RecipeRepository mRepository;
    public RecipeDetailViewModel(Application application) {
        super(application);
        mRepository = new RecipeRepository(application);
    }

    public LiveData<Recipe> getRecipe(int recipeId) {
        return mRepository.getRecipe(recipeId);
    }

    public LiveData<Recipe> getRecipeByUrlPath(String recipeUrlPath) {
        return mRepository.getRecipeByUrlPath(recipeUrlPath);
    }

    /**
     * The fragment passes 1 to mark a favorite and 0 to clear it.
     */
    public void setRecipeAsFavorite(Integer recipeId, Integer value) { mRepository.setRecipeAsFavorite(recipeId, value); }

    public void setRecipeMyRating(Integer recipeId, Integer rating) { mRepository.setRecipeMyRating(recipeId, rating); }
}
