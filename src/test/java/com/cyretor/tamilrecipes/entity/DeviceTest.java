/*
 * Checks that Device.id makes a non-empty id on its first call and stores it as the ClientId of
 * the recipe metadata. Later calls must return that stored value. The MainActivity start prepares
 * the database the id is written to, and every call runs off the test's thread, as Room requires.
 */
package com.cyretor.tamilrecipes.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.cyretor.tamilrecipes.AppHost;
import com.cyretor.tamilrecipes.MainActivity;
import com.cyretor.tamilrecipes.data.RecipeRepository;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    @Test
    public void idIsMadeAndStoredOnceThenReturnedAsStored() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppHost.start(context);
        Robolectric.buildActivity(MainActivity.class).setup();

        String id = AppHost.inBackground(() -> Device.id(context));
        assertFalse(id.isEmpty());
        // The id must already be in the metadata row, read here through the repository rather than
        // through Device.
        assertEquals(id, AppHost.inBackground(() -> new RecipeRepository(context).getRecipeMetaData().ClientId));
        // A second call must read the stored id back rather than make a new one.
        assertEquals(id, AppHost.inBackground(() -> Device.id(context)));
    }

    @After
    public void closeDatabase() throws Exception {
        // Closes and forgets this test's Room instance and view model factory.
        AppHost.stop();
    }
}
