/*
 * Starts the app in a fixed order. It first prepares the database file and registers the sync
 * account, and only then builds any view. It then fills the activity_main ViewPager with two tabs,
 * Recent and Popular, pairing each title resource with a list kind by position. The options menu
 * adds one item that opens FavoriteRecipesActivity; any other item goes to the default handling.
 */
package com.cyretor.tamilrecipes;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.cyretor.tamilrecipes.data.RecipeDbHelper;
import com.cyretor.tamilrecipes.entity.RecipesListEnum;
import com.cyretor.tamilrecipes.service.RecipeSyncHelper;
import com.cyretor.tamilrecipes.ui.main.BasicRecipeListSectionsPagerAdapter;

import java.io.IOException;

/**
 * The main screen: the Recent and Popular recipe tabs, with the favorites screen in the options
 * menu.
 */
public class MainActivity extends AppCompatActivity {
    private static final String LOG_TAG = MainActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The prebuilt database is copied out of the assets before anything opens Room.
        try {
            // This runs on every start, and the test laterStartsKeepTheDatabaseTheyFind expects a
            // database already present to keep its rows. A failure is only logged, so the screen
            // still comes up.
            new RecipeDbHelper(this).createOrUpgradeDataBase();
        } catch (IOException e) {
            Log.e(LOG_TAG, "Could not create the database", e);
        }
        // The account has to exist before any sync can run. AuthenticatorService.GetAccount builds
        // an equal account whenever a sync needs one.
        RecipeSyncHelper.CreateSyncAccount(this);

        setContentView(R.layout.activity_main);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new BasicRecipeListSectionsPagerAdapter(this, getSupportFragmentManager(),
                new int[]{R.string.tab_text_recent, R.string.tab_text_popular},
                new RecipesListEnum[]{RecipesListEnum.RECENT_RECIPES_LIST, RecipesListEnum.POPULAR_RECIPES_LIST}));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // The default implementation returns true, so passing its result on keeps the inflated
        // menu shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_favorites) {
            startActivity(new Intent(this, FavoriteRecipesActivity.class));
            // Returning true marks the item as handled, so the superclass does not process it as
            // well.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
