// Stand-in for the Facebook SDK (a sign-in service, not rebuilt): the signed-in account. There is none until a
// test's own call sets one with setCurrentAccessToken; a stand-in token does not expire.
package com.facebook;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class AccessToken {
    private static AccessToken current;

    private final String token;
    private final String userId;
    private final String userName;
    private final Set<String> permissions;

    public AccessToken(String token, String userId, String userName, Collection<String> permissions) {
        this.token = token;
        this.userId = userId;
        this.userName = userName;
        this.permissions = new HashSet<>(permissions);
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public boolean isExpired() {
        return false;
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    public String getUserId() {
        return userId;
    }

    String getUserName() {
        return userName;
    }

    @Override
    public String toString() {
        return "{AccessToken user:" + userId + " permissions:" + permissions + "}";
    }
}
