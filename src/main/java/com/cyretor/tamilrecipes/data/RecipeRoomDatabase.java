/*
 * Builds the app's single Room database on the file name that RecipeDbHelper uses, so Room opens
 * the copied or upgraded version-3 file and applies MIGRATION_3_4 to reach version 4. The
 * migration creates and seeds recipe_config and adds the rating_total, client_id and url_path
 * columns. It gives recipe_metadata a random UUID as its client id and sets NULLs in the recipe
 * flag and total columns to 0.
 */
package com.cyretor.tamilrecipes.data;

import android.content.Context;
import android.util.Log;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.cyretor.tamilrecipes.entity.Category;
import com.cyretor.tamilrecipes.entity.Recipe;
import com.cyretor.tamilrecipes.entity.RecipeConfig;

import java.util.UUID;

@Database(entities = {Recipe.class, Category.class, RecipeConfig.class}, version = 4)
public abstract class RecipeRoomDatabase extends RoomDatabase {
    private static final String LOG_TAG = RecipeRoomDatabase.class.getName();

    public abstract RecipeDao RecipeDao();

    private static RecipeRoomDatabase INSTANCE;

    // Database creation
    public static RecipeRoomDatabase getDatabase(final Context context) {
        // The instance is built on the first call and reused after that, so later calls ignore
        // their context.
        if (INSTANCE == null) {
            INSTANCE = Room.databaseBuilder(context,
                    RecipeRoomDatabase.class, RecipeDbHelper.DATABASE_NAME).addMigrations(MIGRATION_3_4)
                    .build();
        }
        return INSTANCE;
    }

    // Room runs this once when the file is at version 3 and the declared schema is version 4.
    // Without a registered migration for that step, opening the database would fail.
    static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Log.v(LOG_TAG, "case 4: Upgrading onUpgrade. Old is: 3" + " New is: 4");
            // create and init recipe_config
            database.execSQL("CREATE TABLE recipe_config(_id INTEGER PRIMARY KEY, created_at TEXT,updated_at TEXT, next_sync_at TEXT, client_id TEXT);");
            database.execSQL("INSERT INTO recipe_config  VALUES (1, '2016-02-27 00:00:00.000', '2016-02-27 00:00:00.000', '2016-02-27 00:00:00.000', NULL);");


            // add rating_total column
            database.execSQL("ALTER TABLE recipes ADD COLUMN rating_total INTEGER DEFAULT 0;");


            // add client_id to recipe_metadata
            database.execSQL("ALTER TABLE recipe_metadata ADD COLUMN client_id TEXT;");

            // set a guid on client_id
            database.execSQL("UPDATE recipe_metadata SET client_id = '" + UUID.randomUUID().toString() + "' WHERE _id = 1;");

            // add url_path
            database.execSQL("ALTER TABLE recipes ADD COLUMN url_path TEXT;");

            // recipe reset
            database.execSQL("update recipes set rating_total = 0 where rating_total is null;");

            database.execSQL("update recipes set sync_my_ratings = 0 where sync_my_ratings is null;");

            database.execSQL("update recipes set my_ratings = 0 where my_ratings is null;");

            // Turning NULLs into 0 means the is_favorite = 1 and sync_my_ratings = 1 filters in
            // RecipeDao see a number on every existing row.
            database.execSQL("update recipes set is_favorite = 0 where is_favorite is null;");
        }
    };
}
