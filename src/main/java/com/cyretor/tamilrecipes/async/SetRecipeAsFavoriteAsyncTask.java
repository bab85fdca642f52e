/*
 * Marks or unmarks a recipe as a favorite on a background thread, passing the recipe id and the
 * flag as the two execute arguments.
 */
package com.cyretor.tamilrecipes.async;

import android.os.AsyncTask;

import com.cyretor.tamilrecipes.data.RecipeDao;

public class SetRecipeAsFavoriteAsyncTask extends AsyncTask<Integer, Void, Void> {

    private RecipeDao mAsyncTaskDao;

    public SetRecipeAsFavoriteAsyncTask(RecipeDao dao) {
        mAsyncTaskDao = dao;
    }

    @Override
    protected Void doInBackground(final Integer... params) {

        // Needs both arguments in this order, id first and flag second.
        mAsyncTaskDao.setRecipeAsFavorite(params[0], params[1]);
        return null;
    }
}
