/*
 * Holds one category record decoded by Gson, each public field filled from the JSON key named in
 * its annotation.
 */
package com.cyretor.tamilrecipes.retrofitentity;

import com.google.gson.annotations.SerializedName;

import java.sql.Date;

public class RetrofitCategory {

    @SerializedName("CreatedAt")
    public Date CreatedAt;
    @SerializedName("Id")
    public int Id;
    @SerializedName("ImagePath")
    public String ImagePath;
    @SerializedName("Name")
    public String Name;
    @SerializedName("UpdatedAt")
    public Date UpdatedAt;

    /**
     * Read from the snake_case key category_id, unlike the capitalised keys above.
     */
    @SerializedName("category_id")
    public int CategoryId;

}
