/*
 * Declares the SQL used against the categories, recipes and recipe_metadata tables. The list and
 * detail queries behind the recipe screens return LiveData, which Room re-runs when the recipes
 * table changes. All other methods run synchronously on the calling thread. Writes to recipes
 * either change a per-user field on one row or bulk-replace rows that came from the server.
 * recipe_metadata is only ever read or written at the row with _id 1.
 */
package com.cyretor.tamilrecipes.data;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cyretor.tamilrecipes.entity.BasicRecipe;
import com.cyretor.tamilrecipes.entity.Category;
import com.cyretor.tamilrecipes.entity.Recipe;
import com.cyretor.tamilrecipes.entity.RecipeConfig;
import com.cyretor.tamilrecipes.entity.RecipeRating;

import java.util.List;

@Dao
public interface RecipeDao {

    // category queries
    @Query("SELECT * from categories WHERE _id = :categoryId")
    Category getCategory(int categoryId);

    /**
     * Top-level categories are the rows with no parent category_id, and at most 30 come back.
     */
    @Query("SELECT * from categories WHERE category_id IS NULL limit 30")
    List<Category> getParentCategories();

    @Query("SELECT * from categories WHERE  category_id = :categoryId")
    List<Category> getSubCategories(int categoryId);

    // recipe queries
    @Query("SELECT _id, name FROM recipes WHERE is_favorite = 1 AND UPPER(name) like '%'||UPPER(:filter)||'%' order by name ASC LIMIT 1000")
    LiveData<List<BasicRecipe>> getFavoriteBasicRecipes(String filter);

    @Query("SELECT _id, name FROM recipes WHERE is_favorite = 1 order by name ASC LIMIT 1000")
    LiveData<List<BasicRecipe>> getFavoriteBasicRecipes();


    /**
     * The filter is wrapped in % on both sides and both sides are upper-cased, so "dosa" matches
     * "Masala Dosa"; the favorite and popular variants use the same pattern.
     */
    @Query("SELECT _id, name FROM recipes WHERE UPPER(name) like '%'||UPPER(:filter)||'%' order by datetime(created_at) desc LIMIT 1000")
    LiveData<List<BasicRecipe>> getRecentBasicRecipes(String filter);

    @Query("SELECT _id, name FROM recipes order by datetime(created_at) desc LIMIT 1000")
    LiveData<List<BasicRecipe>> getRecentBasicRecipes();

    /**
     * Popularity is votes times ratings, so 10 votes at rating 4 (40) ranks above 20 votes at
     * rating 1 (20).
     */
    @Query("SELECT _id, name FROM recipes WHERE UPPER(name) like '%'||UPPER(:filter)||'%' order by (votes * ratings) desc LIMIT 1000")
    LiveData<List<BasicRecipe>> getPopularBasicRecipes(String filter);

    @Query("SELECT _id, name FROM recipes order by (votes * ratings) desc LIMIT 1000")
    LiveData<List<BasicRecipe>> getPopularBasicRecipes();

    @Query("SELECT * FROM recipes WHERE _id = :id")
    LiveData<Recipe> getRecipe(int id);

    @Query("SELECT * FROM recipes WHERE url_path = :urlPath")
    LiveData<Recipe> getRecipeByUrlPath(String urlPath);


    @Query("SELECT * FROM recipes WHERE category_id = :categoryId limit 100 offset 0")
    List<Recipe> getRecipesByCategory(int categoryId);

    @Query("UPDATE recipes set is_favorite = :isFavorite WHERE _id = :recipeId")
    void setRecipeAsFavorite(Integer recipeId, Integer isFavorite);

    @Query("UPDATE recipes set sync_my_ratings = 0, my_ratings_updated_at = NULL WHERE _id = :recipeId")
    void resetMyRatings(int recipeId);

    /**
     * Saving a rating also flags the row for upload with sync_my_ratings = 1 and stamps the time;
     * resetMyRatings clears both after a successful upload but keeps my_ratings.
     */
    @Query("UPDATE recipes set my_ratings = :myRatings, sync_my_ratings = 1, my_ratings_updated_at = datetime('now')  WHERE _id = :recipeId")
    void setRecipeMyRating(Integer recipeId, Integer myRatings);


    @Query("UPDATE recipes set ratings = :rating, rating_total  = :ratingTotal  WHERE _id = :recipeId")
    void updateRatings(int recipeId, int rating, int ratingTotal);

    /**
     * Returns the rows still waiting for upload, capped at 1000 per call.
     */
    @Query("SELECT _id, my_ratings, sync_my_ratings from recipes where sync_my_ratings = 1 LIMIT 1000")
    List<RecipeRating> getMyRatingsToSync();


    /**
     * With REPLACE, a row whose _id already exists is deleted and inserted again, so every column
     * takes the value from the incoming object.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllRecipes(List<Recipe> recipeList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllCategories(List<Category> categoryList);

    @Query("SELECT max(_id) from recipes")
    int getMaxRecipeId();

    @Query("SELECT max(_id) from categories")
    int getMaxCategoryId();


    //config queries
    @Query("SELECT * FROM recipe_metadata WHERE _id = 1")
    RecipeConfig getRecipeMetaData();

    /**
     * The config row comes back only when the current UTC time is past next_sync_at, so null means
     * no sync is due; updateNextSyncTime moves that point one day ahead of now.
     */
    @Query("SELECT * FROM recipe_metadata WHERE _id = 1 AND datetime('now') > datetime(next_sync_at)")
    RecipeConfig getSyncExpiredMetaData();


    @Query("UPDATE recipe_metadata set next_sync_at = datetime('now', '+1 day'),updated_at = datetime('now') WHERE _id = 1")
    void updateNextSyncTime();


    @Query("UPDATE recipe_metadata set client_id = :clientId WHERE _id = 1")
    void updateClientId(String clientId);

}
