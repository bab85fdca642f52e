package com.cyretor.tamilrecipes.retrofitentity;

import android.content.Context;

import com.cyretor.tamilrecipes.R;
import com.cyretor.tamilrecipes.entity.RecipeHelperUtil;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of the recipe web service, whose base URL is the web_api_base_url
 * setting. Every request is signed with the HMAC Authorization header.
 */
public class RetrofitRecipeWebApiClient {

    /**
     * The form of the dates in the sync answers, read into the java.sql.Date fields.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * A new client is built on each call. Retrofit rejects a base URL that does not end in "/".
     */
    public static Retrofit getRetrofitInstance(final Context context) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // The code is computed from the request before this header is added, and
                        // header() replaces any Authorization header already present.
                        return chain.proceed(request.newBuilder()
                                .header("Authorization", new RecipeHelperUtil().getHmacAuthCode(context, request))
                                .build());
                    }
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(context.getString(R.string.web_api_base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setDateFormat(DATE_FORMAT).create()))
                .build();
    }
}
