/*
 * Holds one recipe record decoded by Gson; annotated fields take the JSON key given, and UserId is
 * read into a UUID.
 */
package com.cyretor.tamilrecipes.retrofitentity;

import com.google.gson.annotations.SerializedName;

import java.sql.Date;
import java.util.UUID;

public class RetrofitRecipe {

    @SerializedName("CategoryId")
    public int CategoryId;
    @SerializedName("CreatedAt")
    public Date CreatedAt;
    @SerializedName("Description")
    public String Description;

    public String RatingTotal;
    @SerializedName("Id")
    public int Id;
    @SerializedName("ImagePath")
    public String ImagePath;
    @SerializedName("Name")
    public String Name;
    @SerializedName("Ratings")
    public int Ratings;
    @SerializedName("UpdatedAt")
    public Date UpdatedAt;
    @SerializedName("UserId")
    public UUID UserId;


}
