// Stand-in for Google Play services sign-in (a sign-in service, not rebuilt): the sign-in screen is only the intent
// that is started for a result; the result intent carries the account (GoogleSignInAccount.EXTRA)
// or not.
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class Auth {
    public static final String GOOGLE_SIGN_IN_API = "Auth.GOOGLE_SIGN_IN_API";
    public static final SignInApi GoogleSignInApi = new SignInApi();

    public static class SignInApi {
        public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

        public Intent getSignInIntent(GoogleApiClient client) {
            return new Intent(ACTION_SIGN_IN);
        }

        /** Null for no intent; else a success with the account it carries, or a failure. */
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            if (data == null) {
                return null;
            }
            GoogleSignInAccount account = (GoogleSignInAccount) data.getSerializableExtra(GoogleSignInAccount.EXTRA);
            return new GoogleSignInResult(account, new Status(account != null ? Status.SUCCESS : Status.SIGN_IN_FAILED));
        }

        public PendingResult<Status> revokeAccess(GoogleApiClient client) {
            if (!client.isConnected()) {
                throw new IllegalStateException("GoogleApiClient is not connected yet.");
            }
            return new PendingResult<>(new Status(Status.SUCCESS));
        }
    }
}
