/*
 * Runs the app's recipe sync against a local HTTP server and checks what it stores, uploads and
 * shows. Before each test, RecipeWebApiStub serves its data file on the default port, the app host
 * and MainActivity start, and recipe 1103 gets a rating of mine of 5. The tests cover a full sync
 * followed by a second one soon after, a sync with no server, and the signatures the client puts
 * on its requests. Database calls go through inBackground so they run off the main thread.
 */
package com.cyretor.tamilrecipes.service;

import static com.cyretor.tamilrecipes.AppHost.assertShows;
import static com.cyretor.tamilrecipes.AppHost.inBackground;
import static com.cyretor.tamilrecipes.AppHost.recipeList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.util.Base64;

import com.cyretor.tamilrecipes.AppHost;
import com.cyretor.tamilrecipes.MainActivity;
import com.cyretor.tamilrecipes.R;
import com.cyretor.tamilrecipes.data.RecipeDao;
import com.cyretor.tamilrecipes.data.RecipeRepository;
import com.cyretor.tamilrecipes.data.RecipeRoomDatabase;
import com.cyretor.tamilrecipes.entity.Category;
import com.cyretor.tamilrecipes.entity.Recipe;
import com.cyretor.tamilrecipes.entity.RecipeHelperUtil;
import com.cyretor.tamilrecipes.retrofitentity.RetrofitRecipeRating;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import webapi.RecipeWebApiStub;

@RunWith(RobolectricTestRunner.class)
public class RecipeSyncTest {
    private final Context mContext = RuntimeEnvironment.getApplication();
    private RecipeWebApiStub mServer;
    private MainActivity mActivity;
    private RecipeDao mDao;

    @Before
    public void startAppAndServer() throws Exception {
        mServer = RecipeWebApiStub.start(RecipeWebApiStub.DEFAULT_PORT, RecipeWebApiStub.DEFAULT_DATA);
        AppHost.start(mContext);
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        mDao = RecipeRoomDatabase.getDatabase(mContext).RecipeDao();
        // This gives the first sync a pending rating to upload. The second test expects that
        // rating to stay pending when the server is down.
        inBackground(() -> {
            mDao.setRecipeMyRating(1103, 5);
            return null;
        });
    }

    @After
    public void stop() throws Exception {
        // Stopping both here frees the port for the next test, which binds it again in its setup.
        mServer.stop();
        AppHost.stop();
    }

    @Test
    public void syncStoresNewRecipesUpdatesRatingsUploadsMineNotifiesAndWaitsADay() throws Exception {
        // Before any sync, the app has registered exactly one account, with automatic sync on, an
        // hourly periodic sync and one sync request.
        Account account = AuthenticatorService.GetAccount(mContext);
        String authority = mContext.getString(R.string.sync_content_authority);
        assertEquals(Arrays.asList(account), Arrays.asList(AccountManager.get(mContext).getAccounts()));
        assertTrue(ContentResolver.getSyncAutomatically(account, authority));
        assertEquals(3600, ContentResolver.getPeriodicSyncs(account, authority).get(0).period);
        assertEquals(1, ShadowContentResolver.getStatus(account, authority).syncRequests);

        AppHost.sync(mContext);

        // Tab 0 of the main list holds the fetched recipes together with those already stored, in
        // this order.
        assertShows(recipeList(mActivity, 0),
                Arrays.asList("Murukku", "Rava Kesari", "Paal Payasam", "Ven Pongal", "Rasam", "Sambar", "Idli"));
        Recipe kesari = inBackground(() -> mDao.getRecipesByCategory(5003)).get(1);
        // A fetched recipe is stored with the server's image, rating and vote count, but not as a
        // favorite and with no rating of mine to sync.
        assertEquals("Rava Kesari|kesari.png|0|0|0|2026-11-25|4|3", kesari.Name + "|" + kesari.ImagePath + "|"
                + kesari.IsFavorite + "|" + kesari.MyRatings + "|" + kesari.SyncMyRatings + "|" + kesari.CreatedOn
                + "|" + kesari.Ratings + "|" + kesari.Votes);
        assertTrue(kesari.RecipeDetail.startsWith("<div>Ingredients<ol>"));
        List<Category> parents = inBackground(() -> mDao.getParentCategories());
        // The fetched category Snacks is the fourth parent category and can also be found by id
        // 5004.
        assertEquals("Snacks", parents.get(3).Name);
        assertEquals("Snacks", inBackground(() -> new RecipeRepository(mContext).getCategory(5004)).Name);
        Recipe sambar = inBackground(() -> mDao.getRecipesByCategory(5002)).get(0);
        // Sambar was stored before the sync, so these rating and vote figures come from the
        // server.
        assertEquals(5 + "|" + 31, sambar.Ratings + "|" + sambar.Votes);

        // The stub counts the uploaded rating of 5 for 1103 as one more vote, so the RatingTotal
        // of 13 includes it, and nothing is left pending.
        assertEquals(0, inBackground(() -> mDao.getMyRatingsToSync()).size());
        assertEquals(13, serverRating(1103).RatingTotal);
        List<Notification> notifications = shadowOf(notificationManager()).getAllNotifications();
        assertEquals(1, notifications.size());
        assertEquals("New Recipes has been added!", shadowOf(notifications.get(0)).getContentText());
        // Right after a sync, the next one is not due yet.
        assertFalse(inBackground(() -> new RecipeRepository(mContext).isRecipeSyncTime()));

        // A second sync runs with a new pending rating. Because the sync is not due, no
        // notification appears and the rating for 1104 is not uploaded.
        notificationManager().cancelAll();
        inBackground(() -> {
            mDao.setRecipeMyRating(1104, 1);
            return null;
        });
        AppHost.sync(mContext);
        assertEquals(0, shadowOf(notificationManager()).getAllNotifications().size());
        assertEquals(1, inBackground(() -> mDao.getMyRatingsToSync()).size());
    }

    @Test
    public void withTheServerStoppedNothingIsStoredAndNobodyIsNotified() throws Exception {
        // With nothing listening on the port, the sync stores no recipe above the preloaded max id
        // 1105. It also keeps the setup rating pending and posts no notification.
        mServer.stop();
        AppHost.sync(mContext);

        assertEquals(1105, (int) inBackground(() -> mDao.getMaxRecipeId()));
        assertEquals(1, inBackground(() -> mDao.getMyRatingsToSync()).size());
        assertEquals(0, shadowOf(notificationManager()).getAllNotifications().size());
    }

    @Test
    public void requestsAreSignedOverTheirBodyAndAFailedUploadKeepsMyRatingsPending() throws Exception {
        // The stub is replaced by a bare server on the same port that records each method's
        // Authorization header. It answers GET with an empty array and fails each POST with status
        // 500 after reading its body.
        mServer.stop();
        final Map<String, String> headers = new HashMap<>();
        final byte[][] uploaded = new byte[1][];
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", RecipeWebApiStub.DEFAULT_PORT), 0);
        server.createContext("/", exchange -> {
            headers.put(exchange.getRequestMethod(), exchange.getRequestHeaders().getFirst("Authorization"));
            if (exchange.getRequestMethod().equals("POST")) {
                uploaded[0] = exchange.getRequestBody().readAllBytes();
                exchange.sendResponseHeaders(500, -1);
            } else {
                byte[] body = "[]".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        try {
            inBackground(() -> new RecipeRepository(mContext).getRecipeRatingDataFromServer());
            inBackground(() -> {
                new RecipeRepository(mContext).syncMyRecipeRatingsToServer();
                return null;
            });
        } finally {
            // Stopping in finally frees the port even when a call throws.
            server.stop(0);
        }

        // A GET has no body, so its signature ends in an empty digest.
        assertSigned(headers.get("GET"), "GET/api/v1/mobile/recipe/ratings", "");
        // The POST digest is the Base64 of the MD5 of the exact bytes uploaded. It is encoded with
        // Base64.DEFAULT, whose trailing newline becomes part of the signed string.
        String bodyDigest = Base64.encodeToString(MessageDigest.getInstance("MD5").digest(uploaded[0]), Base64.DEFAULT);
        assertSigned(headers.get("POST"), "POST/api/mobile/recipe/updateratings", bodyDigest);
        // The 500 answer leaves the setup rating pending for a later sync.
        assertEquals(1, inBackground(() -> mDao.getMyRatingsToSync()).size());
    }

    /**
     * The header is appId:HMAC:nonce:timestamp, the HMAC taken over the app id, method, path,
     * timestamp, nonce and body digest.
     */
    private void assertSigned(String header, String request, String bodyDigest) {
        // Splitting on colons must give exactly four parts, so no part may hold a colon. The nonce
        // is the third part and the timestamp the fourth, yet the timestamp comes first in the
        // signed string.
        String[] parts = header.split(":");
        assertEquals(4, parts.length);
        assertEquals(mContext.getString(R.string.app_id), parts[0]);
        String signed = parts[0] + request + parts[3] + parts[2] + bodyDigest;
        // The expected HMAC is recomputed with the app key resource and must equal the header's
        // second part.
        assertEquals(new RecipeHelperUtil().getAuthCode(mContext, mContext.getString(R.string.app_key), signed), parts[1]);
    }

    private RetrofitRecipeRating serverRating(int recipeId) throws Exception {
        // Fetches all ratings from the server through the repository and returns the row for this
        // recipe, failing the test if none matches.
        for (RetrofitRecipeRating rating : inBackground(() -> new RecipeRepository(mContext).getRecipeRatingDataFromServer())) {
            if (rating.RecipeId == recipeId) {
                return rating;
            }
        }
        throw new AssertionError("no rating for " + recipeId);
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
