/*
 * Prepares the app's SQLite file before Room opens it. On first run there is no database file on
 * disk, so createOrUpgradeDataBase lets the helper open and create an empty database. It then
 * overwrites that file byte by byte from the asset of the same name, so the app starts with
 * prebuilt recipe data. When the file already exists the method does no further work. The
 * onUpgrade path steps through the versions one at a time, and each case runs the schema
 * statements for that version.
 */
package com.cyretor.tamilrecipes.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class RecipeDbHelper extends SQLiteOpenHelper {

    private static final String LOG_TAG = RecipeDbHelper.class.getName();

    public static final String DATABASE_NAME = "indiantamilrecipe.db";
    /**
     * Version 3 is the version that the 3 to 4 migration registered in RecipeRoomDatabase starts
     * from.
     */
    public static final int DATABASE_VERSION = 3;


    //***********Sqlite code starts *************/
    private static final Object lockObject = new Object();
    /**
     * The constructor sets this to DATABASE_NAME, and copyDataBase uses it as the name of the
     * asset to read.
     */
    private String mDatabaseName = "";
    private SQLiteDatabase mDatabase;
    private Context  mContext;
    /**
     * These fields are only ever set to DATABASE_VERSION, so oldVersion() and newVersion() return
     * 3 whatever versions onUpgrade actually received.
     */
    private int mOldVersion = DATABASE_VERSION;
    private int mNewVersion = DATABASE_VERSION;


    //********** Upgrade statements
    private static final String  DATABASE_CREATE_RECIPE_META_TABLE=  "CREATE TABLE recipe_metadata (_id INTEGER PRIMARY KEY, created_at TEXT, updated_at TEXT, next_sync_at TEXT, remote_recipe_maxid NUMERIC, remote_category_maxid NUMERIC,remote_request_count NUMERIC);";
    /**
     * Seeds the single row with _id 1, the only row that the DAO's recipe_metadata queries read or
     * update.
     */
    private static final String  DATABASE_INSERT_DEFAULT_VALUES__INTO_RECIPE_META_TABLE=  "INSERT INTO recipe_metadata VALUES (1, '2016-02-27 00:00:00.000', '2016-02-27 00:00:00.000', '2016-02-27 00:00:00.000', 1105, 5004,0);";
    private static final String  DATABASE_ALTER_RECIPES_TABLE_WITH_MY_RATING_COLUMN=  "ALTER TABLE recipes ADD COLUMN my_ratings INTEGER DEFAULT 0;";
    private static final String  DATABASE_ALTER_RECIPES_TABLE_WITH_SYNC_MY_RATINGS_COLUMN=  "ALTER TABLE recipes ADD COLUMN sync_my_ratings INTEGER DEFAULT 0;";
    private static final String  DATABASE_ALTER_RECIPES_TABLE_WITH_MY_RATINGS_UPDATED_AT_COLUMN=  "ALTER TABLE recipes ADD COLUMN my_ratings_updated_at TEXT;";






    public RecipeDbHelper(Context context) {
        super(context, RecipeDbHelper.DATABASE_NAME, null, RecipeDbHelper.DATABASE_VERSION);
        mContext = context;
        mOldVersion= DATABASE_VERSION;
        mNewVersion= DATABASE_VERSION;
        this.setDatabaseName(RecipeDbHelper.DATABASE_NAME);
    }

    public int oldVersion() {
        return mOldVersion;
    }

    public int newVersion() {
        return mNewVersion;
    }

    /**
     * The streams are opened first, so a missing asset throws before the handle is closed. The
     * open database handle is then closed before any byte is written, so the file is replaced
     * while no connection is live.
     */
    private void copyDataBase(SQLiteDatabase database) throws IOException {
        Log.v(LOG_TAG, "Copying the database....");

        // Open your local db as the input stream
        InputStream myInput = mContext.getAssets().open(this.DatabaseName());
        // Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(database.getPath());
        // transfer bytes from the inputfile to the output file
        database.close();
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at the end of the stream, which ends the loop. Each pass writes only the
        // bytes actually read, not the full 1024-byte buffer.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        // Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /**
     * Runs each version step in order from oldVersion + 1 up to newVersion. For example, old 1 and
     * new 3 runs case 2 (create and seed recipe_metadata), then case 3 (add the three rating
     * columns). Cases 4 and 5 only log.
     */
    protected void defaultUpgradeDatabase(SQLiteDatabase database, int oldVersion, int newVersion) {

        Log.v(LOG_TAG, "calling defaultUpgradeDatabase(SQLiteDatabase database, int oldVersion, int newVersion");
        for (int upgradeTo = oldVersion + 1; upgradeTo <= newVersion; upgradeTo++) {
            switch (upgradeTo) {
                case 2:

                    Log.v(LOG_TAG, "case 2: Upgrading onUpgrade. Old is: " + oldVersion + " New is: " + newVersion);
                    database.execSQL(DATABASE_CREATE_RECIPE_META_TABLE);
                    database.execSQL(DATABASE_INSERT_DEFAULT_VALUES__INTO_RECIPE_META_TABLE);
                    Log.v(LOG_TAG, "Executed sql : " + oldVersion + " New is: " + newVersion + " " + DATABASE_CREATE_RECIPE_META_TABLE );
                    Log.v(LOG_TAG, "Executed sql : " + oldVersion + " New is: " + newVersion + " " + DATABASE_INSERT_DEFAULT_VALUES__INTO_RECIPE_META_TABLE );
                    break;

                case 3:

                    Log.v(LOG_TAG, "case 3: Upgrading onUpgrade. Old is: " + oldVersion + " New is: " + newVersion);
                    database.execSQL(DATABASE_ALTER_RECIPES_TABLE_WITH_MY_RATING_COLUMN);
                    database.execSQL(DATABASE_ALTER_RECIPES_TABLE_WITH_SYNC_MY_RATINGS_COLUMN);
                    database.execSQL(DATABASE_ALTER_RECIPES_TABLE_WITH_MY_RATINGS_UPDATED_AT_COLUMN);
                    Log.v(LOG_TAG, "Executed sql : " + oldVersion + " New is: " + newVersion + " " + DATABASE_ALTER_RECIPES_TABLE_WITH_MY_RATING_COLUMN );
                    Log.v(LOG_TAG, "Executed sql : " + oldVersion + " New is: " + newVersion + " " + DATABASE_ALTER_RECIPES_TABLE_WITH_SYNC_MY_RATINGS_COLUMN );
                    Log.v(LOG_TAG, "Executed sql : " + oldVersion + " New is: " + newVersion + " " + DATABASE_ALTER_RECIPES_TABLE_WITH_MY_RATINGS_UPDATED_AT_COLUMN );
                    break;
                case 4:
                    Log.v(LOG_TAG, "case 4: Upgrading onUpgrade. Old is: " + oldVersion + " New is: " + newVersion);
                    break;
                case 5:
                    Log.v(LOG_TAG, "case 4: Upgrading onUpgrade. Old is: " + oldVersion + " New is: " + newVersion);


                default:
                    break;
            }
        }
    }


    /**
     * Looks for DATABASE_NAME at the app's database path; when the file is there, the asset copy
     * is skipped.
     */
    private boolean doesPhysicalDatabaseFileExist() {
        Log.v(LOG_TAG, "Check if database file physically exits...");
        return mContext.getDatabasePath(RecipeDbHelper.DATABASE_NAME).exists();
    }

    protected void defaultCreateDatabase(SQLiteDatabase database) {
        Log.v(LOG_TAG, "calling defaultCreateDatabase(SQLiteDatabase database) and does nothing");
    }

    public String DatabaseName() {
        return mDatabaseName;
    }

    public void setDatabaseName(String value) {
        mDatabaseName = value;
    }

    public SQLiteDatabase Database() {
        return mDatabase;
    }

    /**
     * Runs when getReadableDatabase finds no file. It leaves the database empty because
     * copyDataBase overwrites the file right after.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
        Log.v(LOG_TAG, "calling onCreate(SQLiteDatabase database)");
        defaultCreateDatabase(database);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        Log.v(LOG_TAG, "calling onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)");
        defaultUpgradeDatabase(database, oldVersion, newVersion);
    }

    /**
     * Returns mDatabase, which is set only in the first-run branch, so on an existing file a new
     * helper returns null. A failed copy prints its stack trace and is rethrown as an Error.
     */
    public SQLiteDatabase createOrUpgradeDataBase() throws IOException {
        if(!doesPhysicalDatabaseFileExist()){
            mDatabase = this.getReadableDatabase();
            try {
                Log.v(LOG_TAG,"calling createOrUpgradeDataBase: new application use case.");
                copyDataBase(mDatabase);
            } catch (IOException e) {
                e.printStackTrace();
                throw new Error("Error copying database");
            }
        }else {
            Log.v(LOG_TAG,"calling createOrUpgradeDataBase: upgrading application use case. Will ignore update due to Room dbv");
        }
        return mDatabase;
    }


    /**
     * Closes the handle kept by createOrUpgradeDataBase, if there is one, before SQLiteOpenHelper
     * closes its own.
     */
    @Override
    public synchronized void close() {
        if(mDatabase!=null){
            mDatabase.close();
        }
        super.close();
    }
}
