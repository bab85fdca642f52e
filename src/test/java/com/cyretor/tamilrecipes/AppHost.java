package com.cyretor.tamilrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.cyretor.tamilrecipes.data.RecipeRoomDatabase;
import com.cyretor.tamilrecipes.service.AuthenticatorService;
import com.cyretor.tamilrecipes.service.RecipeSyncService;
import com.cyretor.tamilrecipes.service.StubProvider;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBinder;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Does the Android host's part that Robolectric leaves out: it creates the content providers the
 * manifest declares and, in place of the platform's sync manager, binds the app's sync service
 * and starts its adapter. It also gives each test a Room instance of its own.
 */
public final class AppHost {
    /**
     * There is a single thread, so Room work from a test runs in submission order and never on the
     * test thread.
     */
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();

    private AppHost() {
    }

    public static void start(Context context) {
        // Robolectric does not start the manifest's providers. Picasso needs its provider for a
        // context, and StubProvider has to exist for the sync authority.
        Robolectric.setupContentProvider(PicassoProvider.class, context.getPackageName() + ".com.squareup.picasso");
        Robolectric.setupContentProvider(StubProvider.class, context.getString(R.string.sync_content_authority));
    }

    /**
     * Closes the test's database and forgets it, and the view model factory that holds on to the
     * test's application, so that the next test starts on its own.
     */
    public static void stop() throws Exception {
        // Close the singleton, then clear it, so that getDatabase builds a fresh instance for the
        // next test.
        Field instance = RecipeRoomDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            ((RecipeRoomDatabase) instance.get(null)).close();
            instance.set(null, null);
        }
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
    }

    /** Runs a sync as the platform would: binds the sync service and starts its adapter. */
    public static void sync(Context context) throws Exception {
        // This is the intent action that sync services are bound with.
        Intent intent = new Intent("android.content.SyncAdapter");
        // asInterface on a local binder returns the stub itself, so startSync runs in process.
        ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(
                Robolectric.buildService(RecipeSyncService.class, intent).create().get().onBind(intent));
        final CountDownLatch finished = new CountDownLatch(1);
        // The adapter takes syncs from the system alone, which is the platform's sync manager.
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        // The sync finishes on the adapter's own thread, and the latch waits for its onFinished.
        adapter.startSync(new ISyncContext.Stub() {
            @Override
            public void sendHeartbeat() {
            }

            @Override
            public void onFinished(SyncResult syncResult) {
                finished.countDown();
            }
        }, context.getString(R.string.sync_content_authority), AuthenticatorService.GetAccount(context), new Bundle());
        // Reset right after the call so that later binder calls in the test see the default uid.
        ShadowBinder.reset();
        // The test fails if the adapter does not report onFinished within 30 seconds.
        assertTrue(finished.await(30, TimeUnit.SECONDS));
    }

    /** Room refuses the main thread, which is the test's own thread here. */
    public static <T> T inBackground(Callable<T> work) throws Exception {
        // An exception from the work comes back wrapped in ExecutionException, and the call fails
        // with a timeout after 30 seconds.
        return BACKGROUND.submit(work).get(30, TimeUnit.SECONDS);
    }

    /**
     * Lets the main looper run, with its clock moving on, until the condition holds or ten seconds
     * pass; says which.
     */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline uses the wall clock, because idleFor advances only the looper's fake clock.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Each round moves the looper clock on by 50 ms, so delayed posts also run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // The short real sleep gives background threads, such as Room's, time to make
            // progress.
            Thread.sleep(20);
        }
    }

    public static RecyclerView recipeList(FragmentActivity activity, int tab) {
        // The tag is the form that FragmentPagerAdapter gives its fragments, and tab is the pager
        // position. This throws if that tab's fragment has not been made yet.
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + tab)
                .getView().findViewById(R.id.recyclerview);
    }

    /** The names in the rows the list lays out. */
    public static List<String> shownNames(RecyclerView list) {
        // A fixed 480x3000 px layout gives room for every row the tests expect. Only laid-out
        // children are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.recipeName)).getText().toString());
        }
        return names;
    }

    /** Waits until the list shows exactly the given names, in order. */
    public static void assertShows(final RecyclerView list, final List<String> expected) throws InterruptedException {
        // The wait's result is ignored, and the assert that follows reports both lists when they
        // differ.
        waitFor(() -> shownNames(list).equals(expected));
        assertEquals(expected, shownNames(list));
    }
}
