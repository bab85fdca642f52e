/*
 * Checks MainActivity, and the screens it leads to, against the database shipped in the assets.
 * Each test starts with AppHost.start and a fully set-up MainActivity, and ends with AppHost.stop,
 * so that the next test opens its own Room instance. Lists are read through AppHost.assertShows,
 * which runs the main looper until the expected names appear. Database work goes through
 * AppHost.inBackground, because Room rejects the test's thread. Every expected name and order
 * comes from the five shipped recipes.
 */
package com.cyretor.tamilrecipes;

import static com.cyretor.tamilrecipes.AppHost.assertShows;
import static com.cyretor.tamilrecipes.AppHost.recipeList;
import static com.cyretor.tamilrecipes.AppHost.shownNames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SupportSQLiteDatabase;


import com.cyretor.tamilrecipes.data.RecipeDao;
import com.cyretor.tamilrecipes.data.RecipeDbHelper;
import com.cyretor.tamilrecipes.data.RecipeRoomDatabase;
import com.cyretor.tamilrecipes.ui.reciepedetail.RecipeDetailFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The same application the activities and Room use, so the test reads the very file the
     * screens read.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();
    private MainActivity mActivity;

    @Before
    public void startApp() throws Exception {
        AppHost.start(mContext);
        // setup() drives the activity through create, start and resume. By the time a test body
        // runs, the database has therefore been copied and the tabs are attached.
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void closeDatabase() throws Exception {
        // Without this, the Room singleton and the view model factory would carry this test's
        // application into the next test.
        AppHost.stop();
    }

    @Test
    public void firstStartCopiesTheShippedDatabaseAndMigratesItToVersion4() throws Exception {
        // The file must sit at the path Room opens, under the app's database directory.
        assertTrue(mContext.getDatabasePath(RecipeDbHelper.DATABASE_NAME).exists());
        SupportSQLiteDatabase db = AppHost.inBackground(
                () -> RecipeRoomDatabase.getDatabase(mContext).getOpenHelper().getReadableDatabase());
        // Opening through Room applies any migration, so the version read here must equal the 4
        // that RecipeRoomDatabase_Impl declares.
        assertEquals(4, db.getVersion());
        // All five shipped recipes carry the columns version 4 adds, at their starting values:
        // rating_total is 0 and url_path is NULL.
        assertEquals(5, count(db, "SELECT * FROM recipes WHERE rating_total = ? AND url_path IS NULL", 0));
        // The single config row keeps the next sync time it was shipped with.
        assertEquals(1, count(db, "SELECT * FROM recipe_config WHERE _id = ? AND next_sync_at = ?", 1, "2016-02-27 00:00:00.000"));
        assertEquals(1, count(db, "SELECT * FROM recipe_metadata WHERE client_id IS NOT NULL"));
    }

    @Test
    public void laterStartsKeepTheDatabaseTheyFind() throws Exception {
        // The DAO is fetched before the second start, so the write goes into the file that the
        // second start has to keep.
        RecipeDao dao = RecipeRoomDatabase.getDatabase(mContext).RecipeDao();
        AppHost.inBackground(() -> {
            dao.setRecipeAsFavorite(1102, 1);
            return null;
        });
        // A second MainActivity start runs createOrUpgradeDataBase again. The favorite mark
        // surviving this start shows the existing file was not replaced.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The check reads the first recipe of category 5002, which the test takes to be recipe
        // 1102.
        assertEquals(1, (int) AppHost.inBackground(() -> dao.getRecipesByCategory(5002)).get(0).IsFavorite);
    }

    @Test
    public void recentTabListsTheNewestFirst() throws Exception {
        assertShows(recipeList(mActivity, 0), Arrays.asList("Paal Payasam", "Ven Pongal", "Rasam", "Sambar", "Idli"));
    }

    @Test
    public void popularTabListsTheBestRatedFirst() throws Exception {
        assertShows(recipeList(mActivity, 1), Arrays.asList("Sambar", "Paal Payasam", "Idli", "Rasam", "Ven Pongal"));
    }

    @Test
    public void searchSubmitFiltersTheTabAndEmptyingRestoresIt() throws Exception {
        RecyclerView recent = recipeList(mActivity, 0);
        assertShows(recent, Arrays.asList("Paal Payasam", "Ven Pongal", "Rasam", "Sambar", "Idli"));
        SearchView searchView = findSearchView(mActivity.getWindow().getDecorView());
        // A submitted query filters by name without regard to case. "AM" matches Paal Payasam,
        // Rasam and Sambar, but not Ven Pongal or Idli, and the recent order is kept.
        searchView.setQuery("AM", true);
        assertShows(recent, Arrays.asList("Paal Payasam", "Rasam", "Sambar"));
        // Clearing the text without submitting is enough to bring all five rows back.
        searchView.setQuery("", false);
        assertShows(recent, Arrays.asList("Paal Payasam", "Ven Pongal", "Rasam", "Sambar", "Idli"));
    }

    @Test
    public void favoritesScreenListsTheFavoriteRecipes() throws Exception {
        // The menu click only records the intent on the shadow, so the test builds the favorites
        // activity from that intent itself.
        shadowOf(mActivity).clickMenuItem(R.id.action_favorites);
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        FavoriteRecipesActivity favorites = Robolectric.buildActivity(FavoriteRecipesActivity.class, intent).setup().get();
        // Idli is the one recipe marked favorite in the shipped data.
        assertShows(recipeList(favorites, 0), Arrays.asList("Idli"));
    }

    @Test
    public void recreatedScreensKeepTheirLists() throws Exception {
        // recreate() destroys the activity and rebuilds it from saved state. The restored tab
        // fragments must still show their lists.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().recreate();
        assertShows(recipeList(main.get(), 1), Arrays.asList("Sambar", "Paal Payasam", "Idli", "Rasam", "Ven Pongal"));
        ActivityController<FavoriteRecipesActivity> favorites =
                Robolectric.buildActivity(FavoriteRecipesActivity.class).setup().recreate();
        assertShows(recipeList(favorites.get(), 0), Arrays.asList("Idli"));
    }

    @Test
    public void tappingARowOpensThatRecipe() throws Exception {
        RecyclerView popular = recipeList(mActivity, 1);
        // Waits for all five rows so that child index 2 exists.
        AppHost.waitFor(() -> shownNames(popular).size() == 5);
        // In Popular order (Sambar, Paal Payasam, Idli, ...) index 2 is Idli, whose id 1101 the
        // intent must carry.
        popular.getChildAt(2).performClick();
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(RecipeDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1101, intent.getIntExtra(RecipeDetailFragment.RECIPE_ID, 0));
    }

    /**
     * Runs the query off the main thread and returns only the row count. try-with-resources closes
     * the cursor.
     */
    private static int count(SupportSQLiteDatabase db, String sql, Object... args) throws Exception {
        return AppHost.inBackground(() -> {
            try (android.database.Cursor cursor = db.query(sql, args)) {
                return cursor.getCount();
            }
        });
    }

    /**
     * Searches the view tree depth first for the first SearchView, expected to come from the main
     * menu, and returns null if none is found.
     */
    private static SearchView findSearchView(View view) {
        if (view instanceof SearchView) {
            return (SearchView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SearchView found = findSearchView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
