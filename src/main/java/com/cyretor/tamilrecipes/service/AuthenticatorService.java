/*
 * Backs the account that the sync framework needs. The service builds one Authenticator in
 * onCreate and returns its binder to whoever binds. GetAccount rebuilds the account from the
 * account_name and account_type strings wherever a sync needs it. The authenticator does no
 * account work: addAccount and confirmCredentials return null, and the other five operations throw
 * UnsupportedOperationException.
 */
package com.cyretor.tamilrecipes.service;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.cyretor.tamilrecipes.R;

/**
 * The app's account authenticator service. The sync framework needs an account of the app's
 * account type; the account has no credentials, so the authenticator it binds supports nothing.
 */
public class AuthenticatorService extends Service {

    /**
     * The platform calls onCreate before onBind, so onBind always finds this set.
     */
    private Authenticator mAuthenticator;

    /**
     * The same account that RecipeSyncHelper.CreateSyncAccount adds.
     */
    public static Account GetAccount(Context context) {
        // A new Account is made on each call. Account equality compares name and type, so every
        // copy equals the one that was added.
        return new Account(context.getString(R.string.account_name), context.getString(R.string.account_type));
    }

    @Override
    public void onCreate() {
        // One authenticator serves every binding for the life of the service.
        mAuthenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mAuthenticator.getIBinder();
    }

    private static class Authenticator extends AbstractAccountAuthenticator {

        Authenticator(Context context) {
            super(context);
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                                 String[] requiredFeatures, Bundle options) {
            // Returning no result bundle means no add-account screen or account data is handed
            // back.
            return null;
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
            // Returning no bundle means there is no credential check, since the account holds no
            // credentials.
            return null;
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                   Bundle options) {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                        Bundle options) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
            throw new UnsupportedOperationException();
        }
    }
}
