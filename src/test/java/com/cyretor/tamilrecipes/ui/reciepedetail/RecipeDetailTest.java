/*
 * Drives RecipeDetailActivity under Robolectric against the app's stored recipes. It checks the
 * header texts and icons, the parsed detail rows, lookup by url path, the favorite menu item and
 * the rating dialog. Each test opens the screen through open, which waits until the recipe name is
 * shown, and reads views through text and iconOf.
 */
package com.cyretor.tamilrecipes.ui.reciepedetail;

import static com.cyretor.tamilrecipes.AppHost.assertShows;
import static com.cyretor.tamilrecipes.AppHost.recipeList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyretor.tamilrecipes.AppHost;
import com.cyretor.tamilrecipes.FavoriteRecipesActivity;
import com.cyretor.tamilrecipes.MainActivity;
import com.cyretor.tamilrecipes.R;
import com.cyretor.tamilrecipes.RecipeDetailActivity;
import com.cyretor.tamilrecipes.data.RecipeRepository;
import com.cyretor.tamilrecipes.data.RecipeRoomDatabase;
import com.cyretor.tamilrecipes.entity.RecipeRating;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecipeDetailTest {
    private final Context mContext = RuntimeEnvironment.getApplication();

    @Before
    public void firstStart() throws Exception {
        AppHost.start(mContext);
        // MainActivity is set up before each test, and the tests then expect recipes 1101 to 1103
        // (Idli, Sambar, Rasam) to be present.
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void closeDatabase() throws Exception {
        AppHost.stop();
    }

    @Test
    public void detailShowsTheRecipeAndItsParsedRows() throws Exception {
        RecipeDetailActivity activity = open(1101, null, "Idli");
        // Idli has no votes and no rating of mine, shown as "(0)" and "(0), ". It starts as a
        // favorite, so the filled icon shows.
        assertEquals("(0)", text(activity, R.id.votes).trim());
        assertEquals("(0), ", text(activity, R.id.myRatingText));
        assertEquals("January 10, 2024", text(activity, R.id.recipeCreateDate));
        assertEquals(R.drawable.ic_favorite_filled_blue_16dp, iconOf(activity, R.id.favoriteIcon));

        ListView listView = activity.findViewById(R.id.listView);
        List<String> rows = new ArrayList<>();
        // getView is called with no view to reuse, so each of the first eight rows is built fresh
        // and its text is read from text1. The texts match the parser's names, with sub-list rows
        // indented and numbered from 1.
        for (int i = 0; i < 8; i++) {
            rows.add(((TextView) listView.getAdapter().getView(i, null, listView).findViewById(android.R.id.text1)).getText().toString());
        }
        assertEquals(Arrays.asList("INGREDIENTS:", "For the batter", " 1. 2 cups idli rice", " 2. 1/2 cup urad dal",
                "1. Salt to taste", "2. Water as needed", "INSTRUCTIONS:", "1. Soak rice and dal for 6 hours."), rows);
        // Row 11 is a note image, an ImageView rather than a text row, and its bitmap is 96 pixels
        // wide.
        ImageView noteImage = (ImageView) listView.getAdapter().getView(11, null, listView);
        assertEquals(96, ((BitmapDrawable) noteImage.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void recipeIsFoundByItsUrlPath() throws Exception {
        AppHost.inBackground(() -> {
            // The url_path is set with raw SQL through the open helper, run off the main thread.
            RecipeRoomDatabase.getDatabase(mContext).getOpenHelper().getWritableDatabase()
                    .execSQL("UPDATE recipes SET url_path = ? WHERE _id = ?", new Object[]{"sambar", 1102});
            return null;
        });
        // An id of 0 leaves the url path to find the recipe. The path given is "Sambar" while the
        // stored one is "sambar", so the lookup must ignore case for 1102 to open.
        open(0, "Sambar", "Sambar");
    }

    @Test
    public void favoriteItemMarksAndUnmarksTheRecipe() throws Exception {
        RecipeDetailActivity activity = open(1102, null, "Sambar");
        FavoriteRecipesActivity favorites = Robolectric.buildActivity(FavoriteRecipesActivity.class).setup().get();
        // The favorites screen stays open through the whole test and must update itself after each
        // toggle. Once Sambar is added, it is listed ahead of Idli.
        assertShows(recipeList(favorites, 0), Arrays.asList("Idli"));

        shadowOf(activity).clickMenuItem(R.id.action_favorite);
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite_filled_blue_16dp, iconOf(activity, R.id.favoriteIcon));
        assertShows(recipeList(favorites, 0), Arrays.asList("Sambar", "Idli"));

        shadowOf(activity).clickMenuItem(R.id.action_favorite);
        assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite_border_black_16dp, iconOf(activity, R.id.favoriteIcon));
        assertShows(recipeList(favorites, 0), Arrays.asList("Idli"));
    }

    @Test
    public void ratingDialogStoresMyRatingAndFlagsItForUpload() throws Exception {
        RecipeDetailActivity activity = open(1103, null, "Rasam");
        shadowOf(activity).clickMenuItem(R.id.rating);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item index 3 is the fourth choice, which is stored as a rating of 4.
        shadowOf(dialog).clickOnItem(3);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The text changes only once the rating is saved, so the test waits for it. The rating is
        // then the only one pending upload.
        assertTrue(AppHost.waitFor(() -> text(activity, R.id.myRatingText).equals("(4), ")));
        assertEquals(R.drawable.ic_star_blue_16dp, iconOf(activity, R.id.myRatingIcon));
        List<RecipeRating> toSync = AppHost.inBackground(() -> new RecipeRepository(mContext).getMyRatingsToSync());
        assertEquals(1, toSync.size());
        assertEquals(1103, toSync.get(0).RecipeId);
        assertEquals(4, toSync.get(0).MyRatings);
    }

    private RecipeDetailActivity open(int recipeId, String urlPath, String name) throws Exception {
        RecipeDetailActivity activity = Robolectric.buildActivity(RecipeDetailActivity.class,
                RecipeDetailActivity.newIntent(mContext, recipeId, urlPath)).setup().get();
        // Asserting the result of waitFor makes the test fail unless the expected name is shown.
        assertTrue(AppHost.waitFor(() -> text(activity, R.id.recipeName).equals(name)));
        return activity;
    }

    private static String text(RecipeDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int iconOf(RecipeDetailActivity activity, int id) {
        // Returns the drawable resource id the image was created from, as recorded by
        // Robolectric's shadow, so icons can be compared with R.drawable ids.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
