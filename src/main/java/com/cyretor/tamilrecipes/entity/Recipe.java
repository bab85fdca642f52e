/*
 * Room entity for the recipes table, one row per recipe. Each row holds its category link, detail
 * text, image and URL paths, shared rating and vote totals, and this device's own favorite flag
 * and rating.
 */
package com.cyretor.tamilrecipes.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * Room database entity class. This class is used to represent Recipe table.
 */
@Entity(tableName = "recipes", indices = {@Index(value = "Id", unique = true),
        @Index(value = "CategoryId")}, foreignKeys = @ForeignKey(entity = Category.class,
        parentColumns = "Id", childColumns = "CategoryId", onDelete = ForeignKey.NO_ACTION))
public class Recipe {

    // Room does not generate this key, so the caller must supply it.
    @PrimaryKey(autoGenerate = false)
    @NonNull
    public Integer Id;

    // Foreign key to categories.Id; with NO_ACTION, deleting a category that recipes still
    // reference fails instead of cascading.
    @ColumnInfo(name = "CategoryId")
    public Integer CategoryId;

    @ColumnInfo(name = "Name")
    public String Name;

    @ColumnInfo(name = "Ratings")
    public Integer Ratings;

    @ColumnInfo(name = "Votes")
    public Integer Votes;

    @ColumnInfo(name = "IsFavorite")
    public Integer IsFavorite;

    @ColumnInfo(name = "MyRatings")
    public Integer MyRatings;

    @ColumnInfo(name = "RecipeDetail")
    public String RecipeDetail;

    @ColumnInfo(name = "ImagePath")
    public String ImagePath;

    @ColumnInfo(name = "UrlPath")
    public String UrlPath;

    // Dates are kept as text; RecipeHelperUtil.ConvertRoomDbDate can format text that starts with
    // yyyy-MM-dd.
    @ColumnInfo(name = "CreatedOn")
    public String CreatedOn;

    @ColumnInfo(name = "UpdatedOn")
    public String UpdatedOn;

    @ColumnInfo(name = "SyncMyRatings")
    public Integer SyncMyRatings;

    @ColumnInfo(name = "MyRatingUpdatedOn")
    public String MyRatingUpdatedOn;
}
