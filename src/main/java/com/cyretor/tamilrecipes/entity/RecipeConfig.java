package com.cyretor.tamilrecipes.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room database entity class. This class is used to represent RecipeConfig table.
 */
@Entity(tableName = "recipe_config")
public class RecipeConfig {
    /**
     * Leave _id null on insert so Room assigns the key.
     */
    @PrimaryKey(autoGenerate = true)
    public Integer _id;

    /**
     * Stays null until Device.id generates and stores a client id.
     */
    @ColumnInfo(name = "ClientId")
    public String ClientId;

    @ColumnInfo(name = "NextSyncAt")
    public String NextSyncAt;

    @ColumnInfo(name = "CreatedOn")
    public String CreatedOn;

    @ColumnInfo(name = "UpdatedOn")
    public String UpdatedOn;
}
