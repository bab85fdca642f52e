/*
 * Runs the app end to end and prints what it shows instead of asserting. MainActivity starts
 * against the shipped database while RecipeWebApiStub listens, and both tabs are printed once they
 * fill. The decor view is then laid out at 480 by 800 and drawn to target/main-screen.png. One
 * sync then runs through AppHost.sync. The recipe lines from before and after the sync are
 * compared, and the lines that differ are printed, followed by the notification count and the tabs
 * again once Recent shows seven rows.
 */
package com.cyretor.tamilrecipes;

import static com.cyretor.tamilrecipes.AppHost.recipeList;
import static com.cyretor.tamilrecipes.AppHost.shownNames;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.cyretor.tamilrecipes.data.RecipeDao;
import com.cyretor.tamilrecipes.data.RecipeRoomDatabase;
import com.cyretor.tamilrecipes.entity.Recipe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import webapi.RecipeWebApiStub;

/**
 * The app's start: launches MainActivity on the Robolectric host, prints what each tab shows and
 * draws the main screen to a PNG, then runs one sync against the web service stand-in as the
 * platform would and prints what it changed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Started first, so it is serving requests by the time the sync runs.
        RecipeWebApiStub server = RecipeWebApiStub.start(RecipeWebApiStub.DEFAULT_PORT, RecipeWebApiStub.DEFAULT_DATA);
        AppHost.start(context);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Popular reaching five rows is taken as the sign that the tabs have loaded, before
        // anything is printed.
        AppHost.waitFor(() -> shownNames(recipeList(activity, 1)).size() == 5);
        printTabs(activity);
        // Picasso delivers the recipe images from the assets a moment later.
        AppHost.waitFor(() -> ((ImageView) recipeList(activity, 0).getChildAt(4).findViewById(R.id.recipeImage)).getDrawable() != null);
        // A further simulated second lets pending image loads and redraws settle before the screen
        // is drawn.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View screen = activity.getWindow().getDecorView();
        // Exact specs fix the window at 480 by 800, the same size as the bitmap it is drawn into.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory. If the target folder does not exist
        // there, the FileOutputStream throws.
        File png = new File("target/main-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen drawn to " + png);

        RecipeDao dao = RecipeRoomDatabase.getDatabase(context).RecipeDao();
        // Each recipe becomes one text line, so a changed rating or vote count shows up as a line
        // that is absent from the earlier list.
        List<String> before = AppHost.inBackground(() -> ratings(dao));
        AppHost.sync(context);
        List<String> after = AppHost.inBackground(() -> ratings(dao));
        System.out.println("The sync changed:");
        for (String recipe : after) {
            // A line counts as changed whenever its exact text is missing from before, so newly
            // added recipes print here too.
            if (!before.contains(recipe)) {
                System.out.println("  " + recipe);
            }
        }
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Counts the notifications posted so far, read from the shadow of the manager.
        System.out.println("Notifications: " + Shadows.shadowOf(notifications).size());
        // The wait assumes the sync brings Recent from the five shipped recipes to seven.
        AppHost.waitFor(() -> shownNames(recipeList(activity, 0)).size() == 7);
        printTabs(activity);
        server.stop();
        // Forgets the Room singleton so that later test classes in the same run start fresh.
        AppHost.stop();
    }

    private static void printTabs(MainActivity activity) {
        System.out.println("Recent:  " + shownNames(recipeList(activity, 0)));
        System.out.println("Popular: " + shownNames(recipeList(activity, 1)));
    }

    private static List<String> ratings(RecipeDao dao) {
        List<String> recipes = new ArrayList<>();
        // Only categories 5001 to 5004, inclusive, are read; recipes in any other category stay
        // out of the comparison.
        for (int category = 5001; category <= 5004; category++) {
            for (Recipe recipe : dao.getRecipesByCategory(category)) {
                recipes.add(recipe.Name + ": rating " + recipe.Ratings + ", votes " + recipe.Votes);
            }
        }
        return recipes;
    }
}
