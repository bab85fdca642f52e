package com.cyretor.tamilrecipes.service;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.cyretor.tamilrecipes.MainActivity;
import com.cyretor.tamilrecipes.R;
import com.cyretor.tamilrecipes.data.RecipeRepository;
import com.cyretor.tamilrecipes.entity.Recipe;
import com.cyretor.tamilrecipes.entity.RecipeHelperUtil;
import com.cyretor.tamilrecipes.retrofitentity.RetrofitRecipeRating;
import com.cyretor.tamilrecipes.retrofitentity.RetrofitRecipeResponse;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * Runs on a background thread the sync framework owns, so blocking network and database calls are
 * allowed here.
 */
public class RecipeSyncAdapter extends AbstractThreadedSyncAdapter {
    // Global variables
    // Define a variable to contain a content resolver instance
    private final static String LOG_TAG = RecipeSyncAdapter.class.getName();
    private final ContentResolver mContentResolver;

    /**
     * Set up the sync adapter
     */
    public RecipeSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        /*
         * If your app uses a content resolver, get an instance of it
         * from the incoming Context
         */
        mContentResolver = context.getContentResolver();
        // The channel is made before any sync runs, so the notification posted later in
        // onPerformSync has a channel to use.
        new RecipeHelperUtil().createNotificationChannel(context);

    }

    /**
     * Set up the sync adapter, optionally allowing parallel syncs.
     */
    public RecipeSyncAdapter(Context context, boolean autoInitialize, boolean allowParallelSyncs) {
        super(context, autoInitialize, allowParallelSyncs);
        /*
         * If your app uses a content resolver, get an instance of it
         * from the incoming Context
         */
        mContentResolver = context.getContentResolver();
        new RecipeHelperUtil().createNotificationChannel(context);
    }


    @Override
    public void onPerformSync(
            Account account,
            Bundle extras,
            String authority,
            ContentProviderClient provider,
            SyncResult syncResult) {

        // Put the data transfer code here.
        Log.i(LOG_TAG, "Beginning network synchronization");

        //syncing recipe data;
        RecipeRepository recipeRepository = new RecipeRepository(getContext());
        Boolean isNewDataSynced = false;

        // The outer catch means a failure in the time check or in updateNextSyncTime ends the sync
        // quietly, with nothing recorded in syncResult.
        try {
            Boolean isSyncTime = recipeRepository.isRecipeSyncTime();
            if (isSyncTime) {

                // The current highest local ids go to the server, so only rows above them should
                // come back.
                int maxRecipeId = recipeRepository.getMaxRecipeId();
                int maxCategoryId = recipeRepository.getMaxCategoryId();

                Log.i(LOG_TAG, "Max Recipe Id => " + maxRecipeId + " Max Category Id => " + maxCategoryId);

                // Each of the three steps has its own try, so a failure in one does not stop the
                // others.
                try {
                    //getRecipe and Categories
                    Response<RetrofitRecipeResponse> responseRecipeData = recipeRepository.getRecipeDataFromServer(maxCategoryId, maxRecipeId);
                    // Categories are stored before recipes, so any recipe that names a category
                    // finds it already saved.
                    recipeRepository.insertAllCategories(recipeRepository.getCategoriesDataToSync(responseRecipeData));
                    ArrayList<Recipe> recipes = recipeRepository.getRecipesDataToSync(responseRecipeData);
                    recipeRepository.insertAllRecipes(recipes);
                    // The flag is set only when recipes came back, so the notification below
                    // fires for new recipes alone; a failed fetch leaves it false.
                    if (recipes != null && recipes.size() > 0) {
                        isNewDataSynced = true;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                try {
                    //get and update ratings on local
                    ArrayList<RetrofitRecipeRating> ratings = recipeRepository.getRecipeRatingDataFromServer();
                    // A null list from the repository throws here; the catch just below absorbs
                    // it.
                    for (RetrofitRecipeRating rating : ratings) {
                        recipeRepository.updateRatings(rating.RecipeId, rating.Rating, rating.RatingTotal);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                try {
                    //post my rating data to server;
                    recipeRepository.syncMyRecipeRatingsToServer();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                //lets notify...
                if (isNewDataSynced) {

                    //lets notify about the newData;
                    //Creating a Intent to show the Main Screen.
                    Intent intent = new Intent(getContext(), MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // Request code 0 with flags 0 reuses any existing PendingIntent for the same
                    // Intent.
                    PendingIntent appIntent = PendingIntent.getActivity(getContext(), 0, intent, 0);
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(getContext(), getContext().getString(R.string.notification_channel_id))
                            .setSmallIcon(R.drawable.ic_launcher)
                            .setContentTitle("Tamil Recipes")
                            .setContentText("New Recipes has been added!")
                            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                            .setContentIntent(appIntent)
                            .setAutoCancel(true);
                    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getContext());
                    // A fixed id of 1000 makes each new notice replace the previous one instead of
                    // stacking.
                    notificationManager.notify(1000, builder.build());
                    Log.i(LOG_TAG, "Notified the user about the new recipes");
                }

                //Lets Update the next sync time of new Recipe schedule date.
                recipeRepository.updateNextSyncTime();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Log.i(LOG_TAG, "End network synchronization");
    }
}
