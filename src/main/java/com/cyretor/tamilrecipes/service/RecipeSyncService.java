package com.cyretor.tamilrecipes.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The sync service that the platform's sync manager binds; it hands over the binder of the app's
 * RecipeSyncAdapter.
 */
public class RecipeSyncService extends Service {

    private RecipeSyncAdapter mSyncAdapter;

    @Override
    public void onCreate() {
        // The adapter gets the application context rather than this service. With true, the
        // adapter marks the account syncable on initialization.
        mSyncAdapter = new RecipeSyncAdapter(getApplicationContext(), true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mSyncAdapter.getSyncAdapterBinder();
    }
}
