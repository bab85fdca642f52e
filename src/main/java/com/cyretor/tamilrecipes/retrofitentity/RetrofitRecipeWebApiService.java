/*
 * Declares three Retrofit calls: a POST with a body that returns categories and recipes, a GET
 * returning a list of recipe ratings, and a POST that sends a body and decodes no response
 * content.
 */
package com.cyretor.tamilrecipes.retrofitentity;

import java.util.ArrayList;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface RetrofitRecipeWebApiService {

    @POST("/api/mobile/metadata")
    Call<RetrofitRecipeResponse> getRecipeDataToSync(@Body RequestBody requestBody);

    @GET("/api/v1/mobile/recipe/ratings")
    Call<ArrayList<RetrofitRecipeRating>> getRecipeRatingsDataToSync();

    @POST("/api/mobile/recipe/updateratings")
    Call<Void> postMyRatingsRecipeToServer(@Body RequestBody requestBody);
}
