/*
 * Stores the user's own rating for a recipe on a background thread, taking the recipe id and the
 * rating as the two execute arguments.
 */
package com.cyretor.tamilrecipes.async;

import android.os.AsyncTask;

import com.cyretor.tamilrecipes.data.RecipeDao;

public class SetRecipeMyRatingAsyncTask extends AsyncTask<Integer, Void, Void> {

    private RecipeDao mAsyncTaskDao;

    public SetRecipeMyRatingAsyncTask(RecipeDao dao) {
        mAsyncTaskDao = dao;
    }

    @Override
    protected Void doInBackground(final Integer... params) {

        // Needs both arguments in this order, id first and rating second.
        mAsyncTaskDao.setRecipeMyRating(params[0], params[1]);
        return null;
    }
}
