/*
 * Gives the rest of the app one entry point to recipe data, joining the local Room DAO and the
 * remote web API. List and detail reads return LiveData straight from the DAO. The favorite and
 * rating writes run on AsyncTask background threads. Every other DAO call and every network call
 * here runs synchronously on the caller's thread, so callers must be off the main thread. Sync
 * runs in steps: fetch server changes above the local max ids, turn the reply into recipe and
 * category entities for bulk insert, download rating data, and upload ratings the user changed on
 * the device.
 */
package com.cyretor.tamilrecipes.data;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyretor.tamilrecipes.async.SetRecipeAsFavoriteAsyncTask;
import com.cyretor.tamilrecipes.async.SetRecipeMyRatingAsyncTask;
import com.cyretor.tamilrecipes.entity.BasicRecipe;
import com.cyretor.tamilrecipes.entity.Category;
import com.cyretor.tamilrecipes.entity.Recipe;
import com.cyretor.tamilrecipes.entity.RecipeConfig;
import com.cyretor.tamilrecipes.entity.RecipeRating;
import com.cyretor.tamilrecipes.retrofitentity.RetrofitCategory;
import com.cyretor.tamilrecipes.retrofitentity.RetrofitRecipe;
import com.cyretor.tamilrecipes.retrofitentity.RetrofitRecipeRating;
import com.cyretor.tamilrecipes.retrofitentity.RetrofitRecipeResponse;
import com.cyretor.tamilrecipes.retrofitentity.RetrofitRecipeWebApiClient;
import com.cyretor.tamilrecipes.retrofitentity.RetrofitRecipeWebApiService;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RecipeRepository {
    private static final String LOG_TAG = RecipeRepository.class.getName();

    private RecipeDao mRecipeDao;
    private Context mContext;

    /**
     * The database is the process-wide instance from RecipeRoomDatabase.getDatabase. The context
     * is also kept because every network method builds its Retrofit client from it.
     */
    public RecipeRepository(Context application) {
        mContext = application;
        RecipeRoomDatabase db = RecipeRoomDatabase.getDatabase(application);
        mRecipeDao = db.RecipeDao();
    }

    // Category
    public Category getCategory(int categoryId) {
        return mRecipeDao.getCategory(categoryId);
    }

    // Recipes
    public LiveData<List<BasicRecipe>> getFavoriteBasicRecipes() {
        return mRecipeDao.getFavoriteBasicRecipes();
    }

    public LiveData<List<BasicRecipe>> getFavoriteBasicRecipes(String filter) {
        return mRecipeDao.getFavoriteBasicRecipes(filter);
    }

    public LiveData<List<BasicRecipe>> getRecentBasicRecipes() {
        return mRecipeDao.getRecentBasicRecipes();
    }

    public LiveData<List<BasicRecipe>> getPopularBasicRecipes() {
        return mRecipeDao.getPopularBasicRecipes();
    }

    public LiveData<List<BasicRecipe>> getRecentBasicRecipes(String filter) {
        return mRecipeDao.getRecentBasicRecipes(filter);
    }

    public LiveData<List<BasicRecipe>> getPopularBasicRecipes(String filter) {
        return mRecipeDao.getPopularBasicRecipes(filter);
    }

    public LiveData<Recipe> getRecipe(int id) {
        return mRecipeDao.getRecipe(id);
    }

    public LiveData<Recipe> getRecipeByUrlPath(String urlPath) {
        return mRecipeDao.getRecipeByUrlPath(urlPath);
    }

    /**
     * Runs on an AsyncTask because Room by default rejects queries on the main thread. The method
     * returns before the row changes, and LiveData queries on recipes refresh once it does.
     */
    public void setRecipeAsFavorite(Integer recipeId, Integer isFavorite) {
        new SetRecipeAsFavoriteAsyncTask(mRecipeDao).execute(recipeId, isFavorite);
    }

    public void setRecipeMyRating(Integer recipeId, Integer myRating) {
        new SetRecipeMyRatingAsyncTask(mRecipeDao).execute(recipeId, myRating);
    }

    // Recipes config
    public RecipeConfig getRecipeMetaData() {
        return mRecipeDao.getRecipeMetaData();
    }

    public void updateNextSyncTime() {
        mRecipeDao.updateNextSyncTime();
    }

    public void updateClientId(String clientId) {
        mRecipeDao.updateClientId(clientId);
    }

    /**
     * The DAO returns the config row only when now is past next_sync_at, so true means a sync is
     * due; a missing row also gives false.
     */
    public Boolean isRecipeSyncTime() {
        RecipeConfig recipeConfig = mRecipeDao.getSyncExpiredMetaData();
        return recipeConfig != null;
    }

    public void insertAllRecipes(List<Recipe> recipeList) {
        mRecipeDao.insertAllRecipes(recipeList);
    }

    public void insertAllCategories(List<Category> categoryList) {
        mRecipeDao.insertAllCategories(categoryList);
    }

    public int getMaxCategoryId() {
        return mRecipeDao.getMaxCategoryId();
    }

    public int getMaxRecipeId() {
        return mRecipeDao.getMaxRecipeId();
    }

    public List<RecipeRating> getMyRatingsToSync() {
        return mRecipeDao.getMyRatingsToSync();
    }

    public void updateRatings(int recipeId, int rating, int ratingTotal) {
        mRecipeDao.updateRatings(recipeId, rating, ratingTotal);
    }

    public void resetMyRatings(int recipeId) {
        mRecipeDao.resetMyRatings(recipeId);
    }

    /**
     * Posts the local maximum ids as the JSON body {"RecipeId": maxRecipeId, "CategoryId":
     * maxCategoryId} and blocks in execute until the reply arrives. Network failures surface as
     * IOException. A non-2xx reply comes back as an unsuccessful Response rather than as an
     * exception.
     */
    public Response<RetrofitRecipeResponse> getRecipeDataFromServer(int maxCategoryId, int maxRecipeId) throws IOException, JSONException {

        Retrofit retrofitClient = RetrofitRecipeWebApiClient.getRetrofitInstance(mContext);

        final RetrofitRecipeWebApiService service = retrofitClient.create(RetrofitRecipeWebApiService.class);

        getRecipeMetaData();

        JSONObject json = new JSONObject();
        json.put("RecipeId", maxRecipeId);
        json.put("CategoryId", maxCategoryId);

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8")
                , json.toString());

        //get your call
        Call<RetrofitRecipeResponse> recipeCall = service.getRecipeDataToSync(body);

        //synchronously
        return recipeCall.execute();


    }

    /**
     * Any reply other than a 200 with a body gives an empty list, so nothing gets inserted. Fields
     * the server does not send start at defaults: the favorite flag, personal rating, its sync
     * flag and the vote count are 0, and MyRatingUpdatedOn is null.
     */
    public ArrayList<Recipe> getRecipesDataToSync(Response<RetrofitRecipeResponse> recipeSyncResponse) {
        ArrayList<Recipe> recipesToSync= new ArrayList<>();

        if (recipeSyncResponse.isSuccessful() && recipeSyncResponse.code() == 200 && recipeSyncResponse.body() != null) {
            for (RetrofitRecipe retrofitRecipe: recipeSyncResponse.body().Recipes){
                Recipe recipe = new Recipe();

                recipe.Id = retrofitRecipe.Id;
                recipe.Name = retrofitRecipe.Name;
                recipe.ImagePath =  retrofitRecipe.ImagePath;
                recipe.RecipeDetail =  retrofitRecipe.Description;
                recipe.IsFavorite = 0;
                recipe.Ratings = retrofitRecipe.Ratings;
                recipe.MyRatings = 0;
                recipe.SyncMyRatings = 0;
                recipe.CreatedOn = retrofitRecipe.CreatedAt.toString();
                recipe.UpdatedOn= retrofitRecipe.UpdatedAt.toString();
                recipe.MyRatingUpdatedOn = null;
                recipe.CategoryId = retrofitRecipe.CategoryId;
                recipe.Votes = 0;

                recipesToSync.add(recipe);
            }
        }

        return recipesToSync;

    }

    /**
     * Uses the same guard as getRecipesDataToSync. The server's CategoryId is stored as the parent
     * id, and Count starts at 0.
     */
    public ArrayList<Category> getCategoriesDataToSync(Response<RetrofitRecipeResponse> recipeSyncResponse) {
        ArrayList<Category> categoriesToSync= new ArrayList<>();

        if (recipeSyncResponse.isSuccessful() && recipeSyncResponse.code() == 200 && recipeSyncResponse.body() != null) {
            for (RetrofitCategory retrofitCategory: recipeSyncResponse.body().Categories){
                Category category = new Category();

                category.Id = retrofitCategory.Id;
                category.Name = retrofitCategory.Name;
                category.ImagePath =  retrofitCategory.ImagePath;
                category.CreatedOn= retrofitCategory.CreatedAt.toString();
                category.UpdatedOn= retrofitCategory.UpdatedAt.toString();
                category.Count= 0;
                category.ParentId = retrofitCategory.CategoryId;

                categoriesToSync.add(category);
            }
        }

        return categoriesToSync;

    }

    /**
     * Returns the server's list on a 200 with a body, and an empty list otherwise, so callers can
     * loop over the result without a null check.
     */
    public ArrayList<RetrofitRecipeRating> getRecipeRatingDataFromServer() throws IOException {

        ArrayList<RetrofitRecipeRating> recipeRatingsToSync= new ArrayList<>();

        Retrofit retrofitClient = RetrofitRecipeWebApiClient.getRetrofitInstance(mContext);

        final RetrofitRecipeWebApiService service = retrofitClient.create(RetrofitRecipeWebApiService.class);

        //get your call
        Call<ArrayList<RetrofitRecipeRating>> recipeCall = service.getRecipeRatingsDataToSync();


        //synchronously
       Response<ArrayList<RetrofitRecipeRating>> responseRatings = recipeCall.execute();

        if (responseRatings.isSuccessful() && responseRatings.code() == 200 && responseRatings.body() != null) {
            return responseRatings.body();
        }

        return recipeRatingsToSync;

    }


    /**
     * Reads up to 1000 ratings flagged for upload and posts them as a JSON array of
     * RetrofitRecipeRating objects. The rows are reset only after the server accepts the post; a
     * failed or refused post leaves sync_my_ratings = 1, so the same rows are sent on the next
     * run. An empty list is still posted, as an empty array.
     */
    public void syncMyRecipeRatingsToServer() throws IOException {
        ArrayList<RetrofitRecipeRating> retrofitRecipeRatingsList= new ArrayList<>();

        // get ratings from db
       List<RecipeRating> ratingList = this.getMyRatingsToSync();

       if(ratingList == null) {
           return;
       }

       // convert to retrofit
       for (RecipeRating recipeRating: ratingList){
           RetrofitRecipeRating retrofitRecipeRating = new RetrofitRecipeRating();
           retrofitRecipeRating.Rating = recipeRating.MyRatings;
           retrofitRecipeRating.RecipeId= recipeRating.RecipeId;

           retrofitRecipeRatingsList.add(retrofitRecipeRating);
       }

       // post to server
        Type ratingListType = new TypeToken<ArrayList<RetrofitRecipeRating>>() {
        }.getType();

        // The TypeToken gives Gson the full ArrayList<RetrofitRecipeRating> type, which the erased
        // ArrayList class alone does not carry.
        String json = new Gson().toJson(retrofitRecipeRatingsList, ratingListType);


        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8")
                , json);

        Retrofit retrofitClient = RetrofitRecipeWebApiClient.getRetrofitInstance(mContext);

        final RetrofitRecipeWebApiService service = retrofitClient.create(RetrofitRecipeWebApiService.class);

        //get your call
        Call<Void> recipeCall = service.postMyRatingsRecipeToServer(body);


        // synchronously; a refused upload keeps the ratings pending for the next sync
        if (!recipeCall.execute().isSuccessful()) {
            return;
        }

        // Resetting clears only the sync flag and its timestamp, so the stored rating stays for
        // display while the row drops out of getMyRatingsToSync.
        for (RecipeRating ratedRecipe: ratingList){
            this.resetMyRatings(ratedRecipe.RecipeId);
        }

    }
}
