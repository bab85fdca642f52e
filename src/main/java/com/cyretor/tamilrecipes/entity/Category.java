/*
 * Room entity for the categories table, one row per category. Rows carry a caller-supplied Id, and
 * the unique index on Name rejects a second row with the same name.
 */
package com.cyretor.tamilrecipes.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * Room database entity class. This class is used to represent Category table.
 */
@Entity(tableName = "categories", indices = {@Index(value = {"Name"}, unique = true)})
public class Category {

    // Room does not generate this key, so each insert must set it; Recipe.CategoryId refers to
    // this column.
    @PrimaryKey(autoGenerate = false)
    @NonNull
    public Integer Id;

    @ColumnInfo(name = "Name")
    public String Name;

    @ColumnInfo(name = "ParentId")
    public Integer ParentId;

    @ColumnInfo(name = "ImagePath")
    public String ImagePath;

    @ColumnInfo(name = "Count")
    public Integer Count;

    @ColumnInfo(name = "CreatedOn")
    public String CreatedOn;

    @ColumnInfo(name = "UpdatedOn")
    public String UpdatedOn;

}
