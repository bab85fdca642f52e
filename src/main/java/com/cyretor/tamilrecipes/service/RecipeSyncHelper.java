package com.cyretor.tamilrecipes.service;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.cyretor.tamilrecipes.R;

public class RecipeSyncHelper {


    /**
     * sync_frequency_time is in minutes; addPeriodicSync wants seconds, e.g. 60 becomes 3600.
     */
    public static final long SECONDS_PER_MINUTE = 60L;
    private static final String LOG_TAG = RecipeSyncHelper.class.getName() + " => ";
    private static final String PREF_SETUP_COMPLETE = "setup_complete";


    /**
     * Creates the sync account once, then returns the same Account value on every call.
     */
    public static Account CreateSyncAccount(Context context) {
        // Create the account type and default account
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        Boolean newAccount = false;
        Boolean setupComplete = sharedPref.getBoolean(PREF_SETUP_COMPLETE, false);

        Account newAccountObject = new Account(
                context.getString(R.string.account_name), context.getString(R.string.account_type));
        // Get an instance of the Android account manager
        AccountManager accountManager =
                (AccountManager) context.getSystemService(
                        Context.ACCOUNT_SERVICE);
        /*
         * Add the account and account type, no password or user data
         */
        if (accountManager.addAccountExplicitly(newAccountObject, null, null)) {

            // Inform the system that this account supports sync
            ContentResolver.setIsSyncable(newAccountObject, context.getString(R.string.sync_content_authority), 1);

            //Enable automatic sync on the account
            ContentResolver.setSyncAutomatically(newAccountObject, context.getString(R.string.sync_content_authority), true);

            // Recommend a schedule for automatic synchronization. The system may modify this based
            // on other scheduled syncs and network utilization.
            ContentResolver.addPeriodicSync(
                    newAccountObject,
                    context.getString(R.string.sync_content_authority),
                    new Bundle(),
                    Long.parseLong(context.getString(R.string.sync_frequency_time)) * SECONDS_PER_MINUTE);

            newAccount = true;
            Log.i(LOG_TAG, "The account created for the first time....");
        }

        //trigger a sync when the account is new or setup is not yet complete;
        if (newAccount || !setupComplete) {
            TriggerRefresh(context);
            // Setting the flag after the request stops an immediate sync from being forced on
            // every later launch.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_SETUP_COMPLETE, true).apply();
            Log.i(LOG_TAG, "The account exists or some other error occurred.");
        }
        return newAccountObject;
    }

    /**
     * Uses the account from AuthenticatorService, not the one CreateSyncAccount made; both must
     * resolve to the same account.
     */
    public static void TriggerRefresh(Context context) {
        Bundle b = new Bundle();
        // Disable sync backoff and ignore sync preferences. In other words...perform sync NOW!
        b.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        b.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        ContentResolver.requestSync(
                AuthenticatorService.GetAccount(context),
                context.getString(R.string.sync_content_authority),
                b);
    }
}
