/*
 * Supplies recent, popular and favorite recipe lists as LiveData, and every call is passed
 * straight to a RecipeRepository. The filtered overloads pass the filter through unchanged, so
 * callers add any wildcards, as the list fragment does.
 */
package com.cyretor.tamilrecipes.ui.main;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.cyretor.tamilrecipes.data.RecipeRepository;
import com.cyretor.tamilrecipes.entity.BasicRecipe;

import java.util.List;

public class RecipePageViewModel extends AndroidViewModel {
    private RecipeRepository mRepository;

    public RecipePageViewModel(Application application) {
        super(application);

        // The repository is built from the application context, so it does not hold on to an
        // activity that may be destroyed while this view model still exists.
        mRepository = new RecipeRepository(application.getApplicationContext());

    }

    public LiveData<List<BasicRecipe>> getFavoriteBasicRecipes() {
        return mRepository.getFavoriteBasicRecipes();
    }

    public LiveData<List<BasicRecipe>> getFavoriteBasicRecipes(String filter) {
        return mRepository.getFavoriteBasicRecipes(filter);
    }

    public LiveData<List<BasicRecipe>> getRecentBasicRecipes() {
        return mRepository.getRecentBasicRecipes();
    }

    public LiveData<List<BasicRecipe>> getPopularBasicRecipes() {
        return mRepository.getPopularBasicRecipes();
    }

    public LiveData<List<BasicRecipe>> getRecentBasicRecipes(String filter) {
        return mRepository.getRecentBasicRecipes(filter);
    }

    public LiveData<List<BasicRecipe>> getPopularBasicRecipes(String filter) {
        return mRepository.getPopularBasicRecipes(filter);
    }
}
