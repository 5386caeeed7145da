// Stand-in for Google Play services sign-in (a sign-in service, not rebuilt): a signed-in account, carried in the
// sign-in result intent under EXTRA.
package com.google.android.gms.auth.api.signin;

import java.io.Serializable;

public class GoogleSignInAccount implements Serializable {
    public static final String EXTRA = "googleSignInAccount";

    private final String id;
    private final String displayName;
    private final String idToken;

    public GoogleSignInAccount(String id, String displayName, String idToken) {
        this.id = id;
        this.displayName = displayName;
        this.idToken = idToken;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getIdToken() {
        return idToken;
    }

    @Override
    public String toString() {
        return "GoogleSignInAccount{" + id + "}";
    }
}
