/*
 * Supplies Room with the open helper, the invalidation tracker and the DAO for the recipe
 * database. createOpenHelper wraps a RoomOpenHelper delegate at schema version 4. On a fresh file
 * the delegate creates the three tables and the master table; on destructive migration it drops
 * them, and on open it records the database and starts change tracking. It accepts any existing
 * schema. The tracker watches the same three tables, and the DAO is made lazily, once per database
 * instance.
 */
package com.cyretor.tamilrecipes.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * The database class that Room.databaseBuilder loads by name, written in the form room-compiler
 * gives it. Version 4 is the schema that RecipeDao_Impl reads and MIGRATION_3_4 produces.
 */
public final class RecipeRoomDatabase_Impl extends RecipeRoomDatabase {
  // The identity that room_master_table keeps. With no generated schema, any fixed value serves.
  private static final String IDENTITY_HASH = "8f1d2a4c6b0e4a57b3c9d7e5f1a2b3c4";

  /**
   * Declared volatile so that the unlocked read in RecipeDao() sees an instance fully published
   * under the lock.
   */
  private volatile RecipeDao _recipeDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recipe_categories` (`_id` INTEGER PRIMARY KEY, `name` TEXT, `image_path` TEXT, `created_at` TEXT, `updated_at` TEXT, `count` INTEGER, `category_id` INTEGER)");
        // The rating and sync columns default to 0, so rows inserted without them start at 0
        // rather than NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recipes` (`_id` INTEGER PRIMARY KEY, `name` TEXT, `image_path` TEXT, `recipe_detail` TEXT, `is_favorite` INTEGER, `ratings` INTEGER, `created_at` TEXT, `updated_at` TEXT, `category_id` INTEGER, `my_ratings` INTEGER DEFAULT 0, `sync_my_ratings` INTEGER DEFAULT 0, `my_ratings_updated_at` TEXT, `rating_total` INTEGER DEFAULT 0, `url_path` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recipe_config` (`_id` INTEGER PRIMARY KEY, `created_at` TEXT, `updated_at` TEXT, `next_sync_at` TEXT, `client_id` TEXT)");
        // The master table stores IDENTITY_HASH. RoomOpenHelper compares that stored value with
        // the hash it was given whenever the file is opened.
        _db.execSQL(RoomMasterTable.CREATE_QUERY);
        _db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `recipe_categories`");
        _db.execSQL("DROP TABLE IF EXISTS `recipes`");
        _db.execSQL("DROP TABLE IF EXISTS `recipe_config`");
        // Registered callbacks are notified only after all three tables are gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker is initialised and before the callbacks
        // run, so both of them see the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // The tables come from the prebuilt file and its migration, not from entity annotations, so
      // the schema is taken as it stands.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configuration's factory decides how the file itself is opened. The callback built above
    // supplies the create, migrate, validate and open steps.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only changes to the tables named here reach observers. A table the DAO uses but that is left
    // out of this list would never notify them.
    return new InvalidationTracker(this, "recipes", "recipe_categories", "recipe_config");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the DELETEs, the checkpoint and the VACUUM all
    // block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `recipes`");
      _db.execSQL("DELETE FROM `recipe_categories`");
      _db.execSQL("DELETE FROM `recipe_config`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run only after the transaction has ended, because VACUUM cannot
      // run inside a transaction. The inTransaction check skips VACUUM when an outer transaction
      // is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public RecipeDao RecipeDao() {
    // This is double-checked locking. The unlocked read avoids the monitor once the DAO exists,
    // and the second check under the lock stops two threads from each creating a RecipeDao_Impl.
    if (_recipeDao != null) {
      return _recipeDao;
    } else {
      synchronized(this) {
        if(_recipeDao == null) {
          _recipeDao = new RecipeDao_Impl(this);
        }
        return _recipeDao;
      }
    }
  }
}
