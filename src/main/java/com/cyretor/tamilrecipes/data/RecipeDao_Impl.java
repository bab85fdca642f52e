/*
 * Stores and reads recipes, recipe categories and one app-settings row through a Room database,
 * with three tables involved: recipes, recipe_categories and recipe_config. Bulk writes go through
 * two insertion adapters that bind entity fields by position. Single-purpose UPDATEs reuse
 * prepared statements. Reads walk a cursor and copy each column into Recipe, Category,
 * BasicRecipe, RecipeRating or RecipeConfig objects, turning SQL NULL into Java null. The list and
 * detail queries return LiveData that reruns whenever the recipes table changes, so every write
 * here pushes fresh data to observers. The user's own rating moves through a flag cycle:
 * setRecipeMyRating sets sync_my_ratings to 1, getMyRatingsToSync reads the flagged rows, and
 * resetMyRatings clears the flag per recipe.
 */
package com.cyretor.tamilrecipes.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyretor.tamilrecipes.entity.BasicRecipe;
import com.cyretor.tamilrecipes.entity.Category;
import com.cyretor.tamilrecipes.entity.Recipe;
import com.cyretor.tamilrecipes.entity.RecipeConfig;
import com.cyretor.tamilrecipes.entity.RecipeRating;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds no per-call state in fields: every method acquires the statement or query it needs and
 * gives it back before returning, or when its LiveData callable is finalized.
 */
@SuppressWarnings("unchecked")
public final class RecipeDao_Impl implements RecipeDao {
  /**
   * Database handle shared by every adapter, statement and query in this class; all transactions
   * and invalidation tracking go through it.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole Recipe objects, fourteen columns bound by position, with INSERT OR REPLACE
   * semantics.
   */
  private final EntityInsertionAdapter __insertionAdapterOfRecipe;

  /**
   * Writes whole Category objects, seven columns bound by position, with INSERT OR REPLACE
   * semantics.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCategory;

  /**
   * Reusable UPDATE setting the public ratings and rating_total of one recipe; used only by
   * updateRatings.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateRatings;

  /**
   * Reusable UPDATE that clears the sync flag of one recipe; used only by resetMyRatings.
   */
  private final SharedSQLiteStatement __preparedStmtOfResetMyRatings;

  /**
   * Reusable UPDATE of is_favorite for one recipe; used only by setRecipeAsFavorite.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetRecipeAsFavorite;

  /**
   * Reusable UPDATE that records the user's own rating and raises the sync flag; used only by
   * setRecipeMyRating.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetRecipeMyRating;

  /**
   * Reusable UPDATE that moves the config row's next sync time one day past now; takes no
   * arguments.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateNextSyncTime;

  /**
   * Reusable UPDATE of the client id on the config row; used only by updateClientId.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateClientId;

  /**
   * Builds every adapter and statement up front. Each one only supplies its SQL text and, for the
   * adapters, its binding logic. The library compiles the statement when it is first acquired, so
   * constructing this object runs no SQL.
   */
  public RecipeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecipe = new EntityInsertionAdapter<Recipe>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a row that clashes on a key is deleted and written again with
        // every column taken from the object. A field left null therefore overwrites the stored
        // value with NULL instead of keeping it. For example, re-inserting a recipe whose
        // MyRatings and SyncMyRatings are null wipes any local rating and its pending sync flag.
        return "INSERT OR REPLACE INTO `recipes` (`_id`,`name`,`image_path`,`recipe_detail`,`is_favorite`,`ratings`,`my_ratings`,`sync_my_ratings`,`created_at`,`updated_at`,`my_ratings_updated_at`,`category_id`,`rating_total`,`url_path`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Recipe value) {
        if (value.Id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.Id);
        }
        if (value.Name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.Name);
        }
        if (value.ImagePath == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.ImagePath);
        }
        if (value.RecipeDetail == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.RecipeDetail);
        }
        // is_favorite is stored as an integer. The favorite queries further down match only the
        // value 1, so any other number, or NULL, counts as not favorite there.
        if (value.IsFavorite == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.IsFavorite);
        }
        if (value.Ratings == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.Ratings);
        }
        if (value.MyRatings == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.MyRatings);
        }
        if (value.SyncMyRatings == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.SyncMyRatings);
        }
        // The three timestamp fields are bound as text exactly as held in the object; no parsing
        // or formatting happens on the way in.
        if (value.CreatedOn == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.CreatedOn);
        }
        if (value.UpdatedOn == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.UpdatedOn);
        }
        if (value.MyRatingUpdatedOn == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.MyRatingUpdatedOn);
        }
        if (value.CategoryId == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.CategoryId);
        }
        // Votes goes to position 13, which is the rating_total column; the field name and column
        // name differ, and every reader below maps rating_total back into Votes.
        if (value.Votes == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.Votes);
        }
        if (value.UrlPath == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.UrlPath);
        }
      }
    };
    this.__insertionAdapterOfCategory = new EntityInsertionAdapter<Category>(__db) {
      @Override
      public String createQuery() {
        // Column order here sets the bind positions below: 1 _id through 7 category_id.
        return "INSERT OR REPLACE INTO `recipe_categories` (`_id`,`name`,`image_path`,`created_at`,`updated_at`,`count`,`category_id`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Category value) {
        if (value.Id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.Id);
        }
        if (value.Name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.Name);
        }
        if (value.ImagePath == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.ImagePath);
        }
        if (value.CreatedOn == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.CreatedOn);
        }
        if (value.UpdatedOn == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.UpdatedOn);
        }
        if (value.Count == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.Count);
        }
        // ParentId is written to the category_id column, the column that getParentCategories and
        // getSubCategories filter on.
        if (value.ParentId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.ParentId);
        }
      }
    };
    this.__preparedStmtOfUpdateRatings = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is 1 ratings, 2 rating_total, 3 _id, and updateRatings binds in
        // exactly that order.
        final String _query = "UPDATE recipes SET ratings = ?, rating_total = ? WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfResetMyRatings = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears only the flag. my_ratings and my_ratings_updated_at keep their values, so the
        // rating stays visible locally after it is no longer pending.
        final String _query = "UPDATE recipes SET sync_my_ratings = 0 WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetRecipeAsFavorite = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new is_favorite value and placeholder 2 is the recipe id.
        final String _query = "UPDATE recipes SET is_favorite = ? WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetRecipeMyRating = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Besides the rating, sets my_ratings_updated_at from SQLite's clock as UTC text and sets
        // sync_my_ratings to 1, the flag getMyRatingsToSync selects on. Placeholder 1 is the
        // rating and placeholder 2 is the recipe id.
        final String _query = "UPDATE recipes SET my_ratings = ?, my_ratings_updated_at = datetime('now'), sync_my_ratings = 1  WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateNextSyncTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Touches only the config row with _id 1. next_sync_at becomes now plus one day and
        // updated_at becomes now, both as SQLite's UTC 'YYYY-MM-DD HH:MM:SS' text. For example, a
        // call at 10:00 UTC sets the next sync to 10:00 UTC on the following day.
        final String _query = "update recipe_config set next_sync_at = datetime('now', '+1 day'),updated_at = datetime('now') where _id = 1";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateClientId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Also limited to _id 1. If that row does not exist, the UPDATE changes nothing and raises
        // no error.
        final String _query = "update recipe_config set client_id = ? where _id = 1";
        return _query;
      }
    };
  }

  /**
   * Inserts the whole list inside one transaction. If any row throws, endTransaction runs without
   * setTransactionSuccessful and every row already written by this call is rolled back. An empty
   * list opens and commits an empty transaction.
   */
  @Override
  public void insertAllRecipes(final List<Recipe> recipeList) {
    // Throws if the calling thread is inside a suspending (coroutine) transaction, which this
    // blocking write cannot join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and executes its one compiled statement once per list element, in list
      // order. When two elements share a key, the later one wins under REPLACE.
      __insertionAdapterOfRecipe.insert(recipeList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same all-or-nothing batch as insertAllRecipes, through the Category adapter. A category whose
   * key already exists is replaced in full, including null fields.
   */
  @Override
  public void insertAllCategories(final List<Category> categoryList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCategory.insert(categoryList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The signature order differs from the SQL order: recipeId comes first as an argument but is
   * bound last. For example, updateRatings(7, 4, 120) runs ratings = 4, rating_total = 120 WHERE
   * _id = 7. An id that matches no row changes nothing and does not throw.
   */
  @Override
  public void updateRatings(final int recipeId, final int rating, final int ratingTotal) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, or a fresh one if another caller holds it.
    // The release in the finally block must always run so the shared one becomes available again,
    // even when the UPDATE throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRatings.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, rating);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, ratingTotal);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, recipeId);
    // Even a single UPDATE is wrapped in a transaction. When the outermost transaction ends, the
    // invalidation tracker notices the change to recipes and reruns the LiveData queries below.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateRatings.release(_stmt);
    }
  }

  /**
   * Clears sync_my_ratings for one recipe so getMyRatingsToSync stops returning it. Calling it on
   * an id that was never flagged, or that does not exist, leaves the table as it was.
   */
  @Override
  public void resetMyRatings(final int recipeId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetMyRatings.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, recipeId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetMyRatings.release(_stmt);
    }
  }

  /**
   * The parameters come in the reverse of bind order: recipeId is given first but bound to
   * placeholder 2. A null isFavorite stores NULL, which the is_favorite = 1 filters treat as not
   * favorite. A null recipeId binds NULL, and _id = NULL matches no row, so nothing changes.
   */
  @Override
  public void setRecipeAsFavorite(final Integer recipeId, final Integer isFavorite) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetRecipeAsFavorite.acquire();
    int _argIndex = 1;
    if (isFavorite == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, isFavorite);
    }
    _argIndex = 2;
    if (recipeId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, recipeId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetRecipeAsFavorite.release(_stmt);
    }
  }

  /**
   * Records the user's own rating and marks the row for upload in one statement. For example,
   * setRecipeMyRating(12, 5) sets my_ratings to 5, my_ratings_updated_at to now and
   * sync_my_ratings to 1 on recipe 12. A second call before resetMyRatings overwrites the pending
   * value, so getMyRatingsToSync only ever sees the latest rating.
   */
  @Override
  public void setRecipeMyRating(final Integer recipeId, final Integer myRating) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetRecipeMyRating.acquire();
    int _argIndex = 1;
    // A null myRating stores NULL in my_ratings but still sets the sync flag, so the row shows up
    // in getMyRatingsToSync.
    if (myRating == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, myRating);
    }
    _argIndex = 2;
    if (recipeId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, recipeId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetRecipeMyRating.release(_stmt);
    }
  }

  /**
   * Binds nothing, because every value comes from SQLite's clock. After this commits,
   * getSyncExpiredMetaData returns null until a full day has passed, provided row 1 exists.
   */
  @Override
  public void updateNextSyncTime() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNextSyncTime.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateNextSyncTime.release(_stmt);
    }
  }

  /**
   * Writes clientId to config row 1. A null clientId stores NULL.
   */
  @Override
  public void updateClientId(final String clientId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateClientId.acquire();
    int _argIndex = 1;
    if (clientId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, clientId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateClientId.release(_stmt);
    }
  }

  /**
   * Blocking read of every category whose category_id column, held in ParentId, is 0. Rows with a
   * NULL category_id are left out, because NULL = 0 is not true in SQL. There is no ORDER BY, so
   * the order is whatever SQLite returns.
   */
  @Override
  public List<Category> getParentCategories() {
    final String _sql = "SELECT * FROM recipe_categories WHERE category_id = 0";
    // Takes a pooled query object sized for zero arguments. The release in the finally block
    // returns it to the pool once the cursor has been read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // maybeCopy is false, so rows are read straight from the live cursor; the null signal means
    // the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if the result lacks a column, so a renamed column fails here instead of filling fields
      // with wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_path");
      final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      // getCount only pre-sizes the list. When no rows match, the method returns an empty list,
      // never null.
      final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Category _item;
        _item = new Category();
        // isNull is checked before getInt because getInt returns a plain int and cannot report
        // NULL. The check keeps a NULL column as a null Integer in the entity rather than 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.Id = null;
        } else {
          _item.Id = _cursor.getInt(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.Name = null;
        } else {
          _item.Name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfImagePath)) {
          _item.ImagePath = null;
        } else {
          _item.ImagePath = _cursor.getString(_cursorIndexOfImagePath);
        }
        if (_cursor.isNull(_cursorIndexOfCreatedOn)) {
          _item.CreatedOn = null;
        } else {
          _item.CreatedOn = _cursor.getString(_cursorIndexOfCreatedOn);
        }
        if (_cursor.isNull(_cursorIndexOfUpdatedOn)) {
          _item.UpdatedOn = null;
        } else {
          _item.UpdatedOn = _cursor.getString(_cursorIndexOfUpdatedOn);
        }
        if (_cursor.isNull(_cursorIndexOfCount)) {
          _item.Count = null;
        } else {
          _item.Count = _cursor.getInt(_cursorIndexOfCount);
        }
        // category_id is read back into ParentId, mirroring how the Category adapter writes it.
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _item.ParentId = null;
        } else {
          _item.ParentId = _cursor.getInt(_cursorIndexOfParentId);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when mapping throws, so neither leaks on
      // a missing column.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same row mapping as getParentCategories, but filtered on the given value in category_id.
   * Passing 0 returns the same rows as getParentCategories.
   */
  @Override
  public List<Category> getSubCategories(final int categoryId) {
    final String _sql = "SELECT * FROM recipe_categories WHERE category_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_path");
      final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Category _item;
        _item = new Category();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.Id = null;
        } else {
          _item.Id = _cursor.getInt(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.Name = null;
        } else {
          _item.Name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfImagePath)) {
          _item.ImagePath = null;
        } else {
          _item.ImagePath = _cursor.getString(_cursorIndexOfImagePath);
        }
        if (_cursor.isNull(_cursorIndexOfCreatedOn)) {
          _item.CreatedOn = null;
        } else {
          _item.CreatedOn = _cursor.getString(_cursorIndexOfCreatedOn);
        }
        if (_cursor.isNull(_cursorIndexOfUpdatedOn)) {
          _item.UpdatedOn = null;
        } else {
          _item.UpdatedOn = _cursor.getString(_cursorIndexOfUpdatedOn);
        }
        if (_cursor.isNull(_cursorIndexOfCount)) {
          _item.Count = null;
        } else {
          _item.Count = _cursor.getInt(_cursorIndexOfCount);
        }
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _item.ParentId = null;
        } else {
          _item.ParentId = _cursor.getInt(_cursorIndexOfParentId);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one category by _id and returns null when none matches. Only the first row is read,
   * although _id lookups are expected to give at most one.
   */
  @Override
  public Category getCategory(final int categoryId) {
    final String _sql = "SELECT * FROM recipe_categories WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_path");
      final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final Category _result;
      // On an empty result moveToFirst returns false, which is how the null return comes about.
      if(_cursor.moveToFirst()) {
        _result = new Category();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.Id = null;
        } else {
          _result.Id = _cursor.getInt(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.Name = null;
        } else {
          _result.Name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfImagePath)) {
          _result.ImagePath = null;
        } else {
          _result.ImagePath = _cursor.getString(_cursorIndexOfImagePath);
        }
        if (_cursor.isNull(_cursorIndexOfCreatedOn)) {
          _result.CreatedOn = null;
        } else {
          _result.CreatedOn = _cursor.getString(_cursorIndexOfCreatedOn);
        }
        if (_cursor.isNull(_cursorIndexOfUpdatedOn)) {
          _result.UpdatedOn = null;
        } else {
          _result.UpdatedOn = _cursor.getString(_cursorIndexOfUpdatedOn);
        }
        if (_cursor.isNull(_cursorIndexOfCount)) {
          _result.Count = null;
        } else {
          _result.Count = _cursor.getInt(_cursorIndexOfCount);
        }
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _result.ParentId = null;
        } else {
          _result.ParentId = _cursor.getInt(_cursorIndexOfParentId);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the largest category _id. MAX over an empty table still produces one row holding NULL,
   * so for an empty table the value comes from getInt on a NULL column, not from the else branch.
   * That branch covers only a cursor with no rows at all.
   */
  @Override
  public int getMaxCategoryId() {
    final String _sql = "SELECT MAX(_id) FROM recipe_categories";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Column 0 is the single MAX(_id) column of the aggregate query; the value is read by
        // position because the result has no named column to look up.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same pattern as getMaxCategoryId, applied to the recipes table. The caller gets a plain int,
   * so a NULL maximum cannot be told apart from the returned number alone.
   */
  @Override
  public int getMaxRecipeId() {
    final String _sql = "SELECT MAX(_id) FROM recipes";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Blocking read of every full Recipe with the given category_id, mapping all fourteen columns by
   * name. It returns an empty list when none match and applies no ORDER BY.
   */
  @Override
  public List<Recipe> getRecipesByCategory(final int categoryId) {
    final String _sql = "SELECT * FROM recipes WHERE category_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_path");
      final int _cursorIndexOfRecipeDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "recipe_detail");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfRatings = CursorUtil.getColumnIndexOrThrow(_cursor, "ratings");
      final int _cursorIndexOfMyRatings = CursorUtil.getColumnIndexOrThrow(_cursor, "my_ratings");
      final int _cursorIndexOfSyncMyRatings = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_my_ratings");
      final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfMyRatingUpdatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "my_ratings_updated_at");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      // rating_total is read into Votes, matching position 13 of the insertion adapter.
      final int _cursorIndexOfVotes = CursorUtil.getColumnIndexOrThrow(_cursor, "rating_total");
      final int _cursorIndexOfUrlPath = CursorUtil.getColumnIndexOrThrow(_cursor, "url_path");
      final List<Recipe> _result = new ArrayList<Recipe>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Recipe _item;
        _item = new Recipe();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.Id = null;
        } else {
          _item.Id = _cursor.getInt(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.Name = null;
        } else {
          _item.Name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfImagePath)) {
          _item.ImagePath = null;
        } else {
          _item.ImagePath = _cursor.getString(_cursorIndexOfImagePath);
        }
        if (_cursor.isNull(_cursorIndexOfRecipeDetail)) {
          _item.RecipeDetail = null;
        } else {
          _item.RecipeDetail = _cursor.getString(_cursorIndexOfRecipeDetail);
        }
        if (_cursor.isNull(_cursorIndexOfIsFavorite)) {
          _item.IsFavorite = null;
        } else {
          _item.IsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite);
        }
        if (_cursor.isNull(_cursorIndexOfRatings)) {
          _item.Ratings = null;
        } else {
          _item.Ratings = _cursor.getInt(_cursorIndexOfRatings);
        }
        if (_cursor.isNull(_cursorIndexOfMyRatings)) {
          _item.MyRatings = null;
        } else {
          _item.MyRatings = _cursor.getInt(_cursorIndexOfMyRatings);
        }
        if (_cursor.isNull(_cursorIndexOfSyncMyRatings)) {
          _item.SyncMyRatings = null;
        } else {
          _item.SyncMyRatings = _cursor.getInt(_cursorIndexOfSyncMyRatings);
        }
        if (_cursor.isNull(_cursorIndexOfCreatedOn)) {
          _item.CreatedOn = null;
        } else {
          _item.CreatedOn = _cursor.getString(_cursorIndexOfCreatedOn);
        }
        if (_cursor.isNull(_cursorIndexOfUpdatedOn)) {
          _item.UpdatedOn = null;
        } else {
          _item.UpdatedOn = _cursor.getString(_cursorIndexOfUpdatedOn);
        }
        if (_cursor.isNull(_cursorIndexOfMyRatingUpdatedOn)) {
          _item.MyRatingUpdatedOn = null;
        } else {
          _item.MyRatingUpdatedOn = _cursor.getString(_cursorIndexOfMyRatingUpdatedOn);
        }
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _item.CategoryId = null;
        } else {
          _item.CategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        }
        if (_cursor.isNull(_cursorIndexOfVotes)) {
          _item.Votes = null;
        } else {
          _item.Votes = _cursor.getInt(_cursorIndexOfVotes);
        }
        if (_cursor.isNull(_cursorIndexOfUrlPath)) {
          _item.UrlPath = null;
        } else {
          _item.UrlPath = _cursor.getString(_cursorIndexOfUrlPath);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * LiveData of favorite recipes whose name matches filter with LIKE, highest ratings first. The
   * filter is bound as given, so the caller supplies the wildcards: '%dosa%' matches any name
   * containing dosa, while 'dosa' matches only that whole name, ignoring ASCII case. A null filter
   * makes the condition LIKE NULL, which matches nothing, so the list stays empty.
   */
  @Override
  public LiveData<List<BasicRecipe>> getFavoriteBasicRecipes(final String filter) {
    // The column order in this SELECT is the contract for the fixed indexes 0 to 7 used in call().
    // Reordering or inserting a column here silently shifts every mapped field.
    final String _sql = "SELECT _id, name, image_path, ratings, rating_total, is_favorite, my_ratings, updated_at FROM recipes WHERE is_favorite = 1 AND name LIKE ? ORDER BY ratings DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    // The LiveData watches the recipes table, so every committed write to recipes, such as
    // setRecipeAsFavorite or insertAllRecipes, reruns call() and delivers a new list to active
    // observers. The false argument runs the query without wrapping it in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"recipes"}, false, new Callable<List<BasicRecipe>>() {
      @Override
      public List<BasicRecipe> call() throws Exception {
        // Every rerun uses the same bound statement, so the filter is fixed once this method
        // returns; a different filter needs a new call and a new LiveData.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<BasicRecipe> _result = new ArrayList<BasicRecipe>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BasicRecipe _item;
            _item = new BasicRecipe();
            // Fields are read by position: 0 _id, 1 name, 2 image_path, 3 ratings, 4 rating_total,
            // 5 is_favorite, 6 my_ratings, 7 updated_at.
            if (_cursor.isNull(0)) {
              _item.Id = null;
            } else {
              _item.Id = _cursor.getInt(0);
            }
            if (_cursor.isNull(1)) {
              _item.Name = null;
            } else {
              _item.Name = _cursor.getString(1);
            }
            if (_cursor.isNull(2)) {
              _item.ImagePath = null;
            } else {
              _item.ImagePath = _cursor.getString(2);
            }
            if (_cursor.isNull(3)) {
              _item.Ratings = null;
            } else {
              _item.Ratings = _cursor.getInt(3);
            }
            // Index 4 is rating_total, which lands in Votes, as everywhere else in this class.
            if (_cursor.isNull(4)) {
              _item.Votes = null;
            } else {
              _item.Votes = _cursor.getInt(4);
            }
            if (_cursor.isNull(5)) {
              _item.IsFavorite = null;
            } else {
              _item.IsFavorite = _cursor.getInt(5);
            }
            if (_cursor.isNull(6)) {
              _item.MyRatings = null;
            } else {
              _item.MyRatings = _cursor.getInt(6);
            }
            if (_cursor.isNull(7)) {
              _item.UpdatedOn = null;
            } else {
              _item.UpdatedOn = _cursor.getString(7);
            }
            _result.add(_item);
          }
          // Rows where is_favorite holds any value other than 1 never reach this list, so a recipe
          // drops out as soon as its flag changes and the query reruns.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement stays held for as long as this callable lives. It goes back to the
      // pool only when the garbage collector finalizes the callable, not after each query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same as the filtered favorites query without the name condition: every row whose is_favorite
   * is exactly 1, highest ratings first.
   */
  @Override
  public LiveData<List<BasicRecipe>> getFavoriteBasicRecipes() {
    // Only ratings orders these rows, so recipes with equal ratings come back in whatever order
    // SQLite produces.
    final String _sql = "SELECT _id, name, image_path, ratings, rating_total, is_favorite, my_ratings, updated_at FROM recipes WHERE is_favorite = 1 ORDER BY ratings DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"recipes"}, false, new Callable<List<BasicRecipe>>() {
      @Override
      public List<BasicRecipe> call() throws Exception {
        // Reruns on each invalidation of recipes and maps the same eight positional columns as the
        // filtered variant.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<BasicRecipe> _result = new ArrayList<BasicRecipe>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BasicRecipe _item;
            _item = new BasicRecipe();
            if (_cursor.isNull(0)) {
              _item.Id = null;
            } else {
              _item.Id = _cursor.getInt(0);
            }
            if (_cursor.isNull(1)) {
              _item.Name = null;
            } else {
              _item.Name = _cursor.getString(1);
            }
            if (_cursor.isNull(2)) {
              _item.ImagePath = null;
            } else {
              _item.ImagePath = _cursor.getString(2);
            }
            if (_cursor.isNull(3)) {
              _item.Ratings = null;
            } else {
              _item.Ratings = _cursor.getInt(3);
            }
            if (_cursor.isNull(4)) {
              _item.Votes = null;
            } else {
              _item.Votes = _cursor.getInt(4);
            }
            if (_cursor.isNull(5)) {
              _item.IsFavorite = null;
            } else {
              _item.IsFavorite = _cursor.getInt(5);
            }
            if (_cursor.isNull(6)) {
              _item.MyRatings = null;
            } else {
              _item.MyRatings = _cursor.getInt(6);
            }
            if (_cursor.isNull(7)) {
              _item.UpdatedOn = null;
            } else {
              _item.UpdatedOn = _cursor.getString(7);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * LiveData of every recipe, newest created_at first. created_at is compared as stored text, so
   * the order is chronological only when all values share one sortable format such as 'YYYY-MM-DD
   * HH:MM:SS'.
   */
  @Override
  public LiveData<List<BasicRecipe>> getRecentBasicRecipes() {
    // The SELECT lists the same eight columns in the same order as the favorites queries, which
    // the positional reads below depend on.
    final String _sql = "SELECT _id, name, image_path, ratings, rating_total, is_favorite, my_ratings,updated_at FROM recipes ORDER BY created_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"recipes"}, false, new Callable<List<BasicRecipe>>() {
      @Override
      public List<BasicRecipe> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<BasicRecipe> _result = new ArrayList<BasicRecipe>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BasicRecipe _item;
            _item = new BasicRecipe();
            if (_cursor.isNull(0)) {
              _item.Id = null;
            } else {
              _item.Id = _cursor.getInt(0);
            }
            if (_cursor.isNull(1)) {
              _item.Name = null;
            } else {
              _item.Name = _cursor.getString(1);
            }
            if (_cursor.isNull(2)) {
              _item.ImagePath = null;
            } else {
              _item.ImagePath = _cursor.getString(2);
            }
            if (_cursor.isNull(3)) {
              _item.Ratings = null;
            } else {
              _item.Ratings = _cursor.getInt(3);
            }
            if (_cursor.isNull(4)) {
              _item.Votes = null;
            } else {
              _item.Votes = _cursor.getInt(4);
            }
            if (_cursor.isNull(5)) {
              _item.IsFavorite = null;
            } else {
              _item.IsFavorite = _cursor.getInt(5);
            }
            if (_cursor.isNull(6)) {
              _item.MyRatings = null;
            } else {
              _item.MyRatings = _cursor.getInt(6);
            }
            // Index 7 is updated_at, which fills UpdatedOn; created_at drives the sort but is not
            // copied into the result.
            if (_cursor.isNull(7)) {
              _item.UpdatedOn = null;
            } else {
              _item.UpdatedOn = _cursor.getString(7);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * The recent list restricted by name LIKE filter, with the same rules as the filtered favorites
   * query: the caller adds the wildcards, and a null filter matches nothing.
   */
  @Override
  public LiveData<List<BasicRecipe>> getRecentBasicRecipes(final String filter) {
    final String _sql = "SELECT _id, name, image_path, ratings, rating_total, is_favorite, my_ratings, updated_at FROM recipes WHERE name LIKE ? ORDER BY created_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"recipes"}, false, new Callable<List<BasicRecipe>>() {
      @Override
      public List<BasicRecipe> call() throws Exception {
        // The filter was bound once, before the LiveData was built, and every rerun reuses that
        // binding.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<BasicRecipe> _result = new ArrayList<BasicRecipe>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BasicRecipe _item;
            _item = new BasicRecipe();
            if (_cursor.isNull(0)) {
              _item.Id = null;
            } else {
              _item.Id = _cursor.getInt(0);
            }
            if (_cursor.isNull(1)) {
              _item.Name = null;
            } else {
              _item.Name = _cursor.getString(1);
            }
            if (_cursor.isNull(2)) {
              _item.ImagePath = null;
            } else {
              _item.ImagePath = _cursor.getString(2);
            }
            if (_cursor.isNull(3)) {
              _item.Ratings = null;
            } else {
              _item.Ratings = _cursor.getInt(3);
            }
            if (_cursor.isNull(4)) {
              _item.Votes = null;
            } else {
              _item.Votes = _cursor.getInt(4);
            }
            if (_cursor.isNull(5)) {
              _item.IsFavorite = null;
            } else {
              _item.IsFavorite = _cursor.getInt(5);
            }
            if (_cursor.isNull(6)) {
              _item.MyRatings = null;
            } else {
              _item.MyRatings = _cursor.getInt(6);
            }
            if (_cursor.isNull(7)) {
              _item.UpdatedOn = null;
            } else {
              _item.UpdatedOn = _cursor.getString(7);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * LiveData of every recipe by ratings descending, with created_at descending breaking ties. For
   * example, two recipes rated 5 appear newest first, ahead of any recipe rated 4. SQLite sorts
   * NULL ratings before any number, so in descending order they come last.
   */
  @Override
  public LiveData<List<BasicRecipe>> getPopularBasicRecipes() {
    final String _sql = "SELECT _id, name, image_path, ratings, rating_total, is_favorite, my_ratings, updated_at FROM recipes ORDER BY  ratings DESC, created_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"recipes"}, false, new Callable<List<BasicRecipe>>() {
      @Override
      public List<BasicRecipe> call() throws Exception {
        // Reruns whenever recipes changes, including changes made by updateRatings, so the ranking
        // follows new public ratings automatically.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<BasicRecipe> _result = new ArrayList<BasicRecipe>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BasicRecipe _item;
            _item = new BasicRecipe();
            if (_cursor.isNull(0)) {
              _item.Id = null;
            } else {
              _item.Id = _cursor.getInt(0);
            }
            if (_cursor.isNull(1)) {
              _item.Name = null;
            } else {
              _item.Name = _cursor.getString(1);
            }
            if (_cursor.isNull(2)) {
              _item.ImagePath = null;
            } else {
              _item.ImagePath = _cursor.getString(2);
            }
            if (_cursor.isNull(3)) {
              _item.Ratings = null;
            } else {
              _item.Ratings = _cursor.getInt(3);
            }
            if (_cursor.isNull(4)) {
              _item.Votes = null;
            } else {
              _item.Votes = _cursor.getInt(4);
            }
            if (_cursor.isNull(5)) {
              _item.IsFavorite = null;
            } else {
              _item.IsFavorite = _cursor.getInt(5);
            }
            if (_cursor.isNull(6)) {
              _item.MyRatings = null;
            } else {
              _item.MyRatings = _cursor.getInt(6);
            }
            if (_cursor.isNull(7)) {
              _item.UpdatedOn = null;
            } else {
              _item.UpdatedOn = _cursor.getString(7);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Name-filtered popular list ordered by ratings only, so unlike the unfiltered version, recipes
   * with equal ratings have no set order among themselves. A null filter matches nothing.
   */
  @Override
  public LiveData<List<BasicRecipe>> getPopularBasicRecipes(final String filter) {
    final String _sql = "SELECT _id, name, image_path, ratings, rating_total, is_favorite, my_ratings, updated_at FROM recipes WHERE name LIKE ? ORDER BY ratings DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"recipes"}, false, new Callable<List<BasicRecipe>>() {
      @Override
      public List<BasicRecipe> call() throws Exception {
        // Uses the statement bound in the enclosing method; the filter cannot change across
        // reruns.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<BasicRecipe> _result = new ArrayList<BasicRecipe>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BasicRecipe _item;
            _item = new BasicRecipe();
            if (_cursor.isNull(0)) {
              _item.Id = null;
            } else {
              _item.Id = _cursor.getInt(0);
            }
            if (_cursor.isNull(1)) {
              _item.Name = null;
            } else {
              _item.Name = _cursor.getString(1);
            }
            if (_cursor.isNull(2)) {
              _item.ImagePath = null;
            } else {
              _item.ImagePath = _cursor.getString(2);
            }
            if (_cursor.isNull(3)) {
              _item.Ratings = null;
            } else {
              _item.Ratings = _cursor.getInt(3);
            }
            if (_cursor.isNull(4)) {
              _item.Votes = null;
            } else {
              _item.Votes = _cursor.getInt(4);
            }
            if (_cursor.isNull(5)) {
              _item.IsFavorite = null;
            } else {
              _item.IsFavorite = _cursor.getInt(5);
            }
            if (_cursor.isNull(6)) {
              _item.MyRatings = null;
            } else {
              _item.MyRatings = _cursor.getInt(6);
            }
            if (_cursor.isNull(7)) {
              _item.UpdatedOn = null;
            } else {
              _item.UpdatedOn = _cursor.getString(7);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking read of a recipe id and rating pair for every row flagged by setRecipeMyRating and
   * not yet cleared by resetMyRatings. An empty list means nothing is pending. The caller is
   * expected to pass each RecipeId to resetMyRatings once its rating has been handled, otherwise
   * the same rows come back on every call.
   */
  @Override
  public List<RecipeRating> getMyRatingsToSync() {
    final String _sql = "SELECT _id, my_ratings FROM recipes WHERE sync_my_ratings = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<RecipeRating> _result = new ArrayList<RecipeRating>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RecipeRating _item;
        _item = new RecipeRating();
        // Index 0 is _id and index 1 is my_ratings, matching the two-column SELECT; the values are
        // read by position into RecipeRating.
        _item.RecipeId = _cursor.getInt(0);
        _item.MyRatings = _cursor.getInt(1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * LiveData of one full recipe by _id. It delivers null while no such row exists and delivers
   * again on any change to the recipes table, including changes to other recipes.
   */
  @Override
  public LiveData<Recipe> getRecipe(final int id) {
    final String _sql = "SELECT * FROM recipes WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return __db.getInvalidationTracker().createLiveData(new String[] {"recipes"}, false, new Callable<Recipe>() {
      @Override
      public Recipe call() throws Exception {
        // The id was bound once, before the LiveData was built, so every rerun looks up the same
        // recipe.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_path");
          final int _cursorIndexOfRecipeDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "recipe_detail");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfRatings = CursorUtil.getColumnIndexOrThrow(_cursor, "ratings");
          final int _cursorIndexOfMyRatings = CursorUtil.getColumnIndexOrThrow(_cursor, "my_ratings");
          final int _cursorIndexOfSyncMyRatings = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_my_ratings");
          final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfMyRatingUpdatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "my_ratings_updated_at");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
          final int _cursorIndexOfVotes = CursorUtil.getColumnIndexOrThrow(_cursor, "rating_total");
          final int _cursorIndexOfUrlPath = CursorUtil.getColumnIndexOrThrow(_cursor, "url_path");
          final Recipe _result;
          // An empty cursor means the recipe is missing, and observers receive null rather than an
          // exception.
          if(_cursor.moveToFirst()) {
            _result = new Recipe();
            if (_cursor.isNull(_cursorIndexOfId)) {
              _result.Id = null;
            } else {
              _result.Id = _cursor.getInt(_cursorIndexOfId);
            }
            if (_cursor.isNull(_cursorIndexOfName)) {
              _result.Name = null;
            } else {
              _result.Name = _cursor.getString(_cursorIndexOfName);
            }
            if (_cursor.isNull(_cursorIndexOfImagePath)) {
              _result.ImagePath = null;
            } else {
              _result.ImagePath = _cursor.getString(_cursorIndexOfImagePath);
            }
            if (_cursor.isNull(_cursorIndexOfRecipeDetail)) {
              _result.RecipeDetail = null;
            } else {
              _result.RecipeDetail = _cursor.getString(_cursorIndexOfRecipeDetail);
            }
            if (_cursor.isNull(_cursorIndexOfIsFavorite)) {
              _result.IsFavorite = null;
            } else {
              _result.IsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite);
            }
            if (_cursor.isNull(_cursorIndexOfRatings)) {
              _result.Ratings = null;
            } else {
              _result.Ratings = _cursor.getInt(_cursorIndexOfRatings);
            }
            if (_cursor.isNull(_cursorIndexOfMyRatings)) {
              _result.MyRatings = null;
            } else {
              _result.MyRatings = _cursor.getInt(_cursorIndexOfMyRatings);
            }
            if (_cursor.isNull(_cursorIndexOfSyncMyRatings)) {
              _result.SyncMyRatings = null;
            } else {
              _result.SyncMyRatings = _cursor.getInt(_cursorIndexOfSyncMyRatings);
            }
            if (_cursor.isNull(_cursorIndexOfCreatedOn)) {
              _result.CreatedOn = null;
            } else {
              _result.CreatedOn = _cursor.getString(_cursorIndexOfCreatedOn);
            }
            if (_cursor.isNull(_cursorIndexOfUpdatedOn)) {
              _result.UpdatedOn = null;
            } else {
              _result.UpdatedOn = _cursor.getString(_cursorIndexOfUpdatedOn);
            }
            if (_cursor.isNull(_cursorIndexOfMyRatingUpdatedOn)) {
              _result.MyRatingUpdatedOn = null;
            } else {
              _result.MyRatingUpdatedOn = _cursor.getString(_cursorIndexOfMyRatingUpdatedOn);
            }
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _result.CategoryId = null;
            } else {
              _result.CategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            }
            // rating_total fills Votes here as well, keeping the detail view consistent with the
            // lists.
            if (_cursor.isNull(_cursorIndexOfVotes)) {
              _result.Votes = null;
            } else {
              _result.Votes = _cursor.getInt(_cursorIndexOfVotes);
            }
            if (_cursor.isNull(_cursorIndexOfUrlPath)) {
              _result.UrlPath = null;
            } else {
              _result.UrlPath = _cursor.getString(_cursorIndexOfUrlPath);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Matches url_path ignoring case by applying LOWER to both sides, so 'Sambar-Recipe' finds a row
   * stored as 'sambar-recipe'. If several rows differ only in case, just the first is mapped. A
   * null urlPath makes LOWER(NULL) compare as NULL, so nothing matches and observers receive null.
   */
  @Override
  public LiveData<Recipe> getRecipeByUrlPath(final String urlPath) {
    final String _sql = "SELECT * FROM recipes WHERE LOWER(url_path) = LOWER(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (urlPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, urlPath);
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"recipes"}, false, new Callable<Recipe>() {
      @Override
      public Recipe call() throws Exception {
        // The same bound statement serves every rerun triggered by writes to recipes.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_path");
          final int _cursorIndexOfRecipeDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "recipe_detail");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfRatings = CursorUtil.getColumnIndexOrThrow(_cursor, "ratings");
          final int _cursorIndexOfMyRatings = CursorUtil.getColumnIndexOrThrow(_cursor, "my_ratings");
          final int _cursorIndexOfSyncMyRatings = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_my_ratings");
          final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfMyRatingUpdatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "my_ratings_updated_at");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
          final int _cursorIndexOfVotes = CursorUtil.getColumnIndexOrThrow(_cursor, "rating_total");
          final int _cursorIndexOfUrlPath = CursorUtil.getColumnIndexOrThrow(_cursor, "url_path");
          final Recipe _result;
          // With no matching row, the LiveData delivers null rather than failing.
          if(_cursor.moveToFirst()) {
            _result = new Recipe();
            if (_cursor.isNull(_cursorIndexOfId)) {
              _result.Id = null;
            } else {
              _result.Id = _cursor.getInt(_cursorIndexOfId);
            }
            if (_cursor.isNull(_cursorIndexOfName)) {
              _result.Name = null;
            } else {
              _result.Name = _cursor.getString(_cursorIndexOfName);
            }
            if (_cursor.isNull(_cursorIndexOfImagePath)) {
              _result.ImagePath = null;
            } else {
              _result.ImagePath = _cursor.getString(_cursorIndexOfImagePath);
            }
            if (_cursor.isNull(_cursorIndexOfRecipeDetail)) {
              _result.RecipeDetail = null;
            } else {
              _result.RecipeDetail = _cursor.getString(_cursorIndexOfRecipeDetail);
            }
            if (_cursor.isNull(_cursorIndexOfIsFavorite)) {
              _result.IsFavorite = null;
            } else {
              _result.IsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite);
            }
            if (_cursor.isNull(_cursorIndexOfRatings)) {
              _result.Ratings = null;
            } else {
              _result.Ratings = _cursor.getInt(_cursorIndexOfRatings);
            }
            if (_cursor.isNull(_cursorIndexOfMyRatings)) {
              _result.MyRatings = null;
            } else {
              _result.MyRatings = _cursor.getInt(_cursorIndexOfMyRatings);
            }
            if (_cursor.isNull(_cursorIndexOfSyncMyRatings)) {
              _result.SyncMyRatings = null;
            } else {
              _result.SyncMyRatings = _cursor.getInt(_cursorIndexOfSyncMyRatings);
            }
            if (_cursor.isNull(_cursorIndexOfCreatedOn)) {
              _result.CreatedOn = null;
            } else {
              _result.CreatedOn = _cursor.getString(_cursorIndexOfCreatedOn);
            }
            if (_cursor.isNull(_cursorIndexOfUpdatedOn)) {
              _result.UpdatedOn = null;
            } else {
              _result.UpdatedOn = _cursor.getString(_cursorIndexOfUpdatedOn);
            }
            if (_cursor.isNull(_cursorIndexOfMyRatingUpdatedOn)) {
              _result.MyRatingUpdatedOn = null;
            } else {
              _result.MyRatingUpdatedOn = _cursor.getString(_cursorIndexOfMyRatingUpdatedOn);
            }
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _result.CategoryId = null;
            } else {
              _result.CategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            }
            if (_cursor.isNull(_cursorIndexOfVotes)) {
              _result.Votes = null;
            } else {
              _result.Votes = _cursor.getInt(_cursorIndexOfVotes);
            }
            if (_cursor.isNull(_cursorIndexOfUrlPath)) {
              _result.UrlPath = null;
            } else {
              _result.UrlPath = _cursor.getString(_cursorIndexOfUrlPath);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking read of config row 1, the same row the two config UPDATEs target. It returns null if
   * that row does not exist, in which case those UPDATEs also change nothing.
   */
  @Override
  public RecipeConfig getRecipeMetaData() {
    final String _sql = "select * from recipe_config where _id = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfNextSyncAt = CursorUtil.getColumnIndexOrThrow(_cursor, "next_sync_at");
      final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_id");
      final RecipeConfig _result;
      // Only the first row can match, since the filter is on a single _id value.
      if(_cursor.moveToFirst()) {
        _result = new RecipeConfig();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result._id = null;
        } else {
          _result._id = _cursor.getInt(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfCreatedOn)) {
          _result.CreatedOn = null;
        } else {
          _result.CreatedOn = _cursor.getString(_cursorIndexOfCreatedOn);
        }
        if (_cursor.isNull(_cursorIndexOfUpdatedOn)) {
          _result.UpdatedOn = null;
        } else {
          _result.UpdatedOn = _cursor.getString(_cursorIndexOfUpdatedOn);
        }
        if (_cursor.isNull(_cursorIndexOfNextSyncAt)) {
          _result.NextSyncAt = null;
        } else {
          _result.NextSyncAt = _cursor.getString(_cursorIndexOfNextSyncAt);
        }
        if (_cursor.isNull(_cursorIndexOfClientId)) {
          _result.ClientId = null;
        } else {
          _result.ClientId = _cursor.getString(_cursorIndexOfClientId);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a config row whose next_sync_at is already past, or null when none is. When the value
   * was written by updateNextSyncTime, both sides are 'YYYY-MM-DD HH:MM:SS' text, so text order
   * equals time order. A NULL next_sync_at makes the comparison NULL, so such a row never counts
   * as expired. This query is not limited to _id 1; only the first match is mapped.
   */
  @Override
  public RecipeConfig getSyncExpiredMetaData() {
    // datetime('now') is evaluated when the query runs, so repeated calls can switch from null to
    // a row as the clock passes next_sync_at.
    final String _sql = "select * from recipe_config where  datetime('now') > next_sync_at ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfNextSyncAt = CursorUtil.getColumnIndexOrThrow(_cursor, "next_sync_at");
      final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_id");
      final RecipeConfig _result;
      // No expired row leaves the cursor empty and gives null, which a caller can read as "no sync
      // due yet".
      if(_cursor.moveToFirst()) {
        _result = new RecipeConfig();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result._id = null;
        } else {
          _result._id = _cursor.getInt(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfCreatedOn)) {
          _result.CreatedOn = null;
        } else {
          _result.CreatedOn = _cursor.getString(_cursorIndexOfCreatedOn);
        }
        if (_cursor.isNull(_cursorIndexOfUpdatedOn)) {
          _result.UpdatedOn = null;
        } else {
          _result.UpdatedOn = _cursor.getString(_cursorIndexOfUpdatedOn);
        }
        if (_cursor.isNull(_cursorIndexOfNextSyncAt)) {
          _result.NextSyncAt = null;
        } else {
          _result.NextSyncAt = _cursor.getString(_cursorIndexOfNextSyncAt);
        }
        if (_cursor.isNull(_cursorIndexOfClientId)) {
          _result.ClientId = null;
        } else {
          _result.ClientId = _cursor.getString(_cursorIndexOfClientId);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The list is empty because every field mapped here is bound and read directly as a number or
   * string through bindLong, bindString, getInt and getString, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
