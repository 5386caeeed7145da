// Stand-in for the Facebook SDK (a sign-in service, not rebuilt): Graph requests on "/me" answered from the
// signed-in account (AccessToken), on the main thread as the SDK answers them. A token that is not
// the current one, or another path, gets an error.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final Bundle parameters;
    private final Callback callback;

    /**
     * The HTTP method is ignored and no request is ever sent; the answer is built locally from the
     * current AccessToken.
     */
    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters != null ? parameters : new Bundle();
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", null, HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                callback.onCompleted(response.getJSONObject(), response);
            }
        });
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(execute());
            }
        });
    }

    private GraphResponse execute() {
        // A token passes only if it is the very object set as current, whereas the SDK sends the
        // token string to the Graph API to check.
        if (accessToken == null || accessToken != AccessToken.getCurrentAccessToken()) {
            return new GraphResponse(null, new FacebookException("invalid access token"));
        }
        if (!graphPath.replace("/", "").equals("me")) {
            return new GraphResponse(null, new FacebookException("unknown path " + graphPath));
        }
        String userId = accessToken.getUserId();
        JSONObject me = new JSONObject();
        try {
            me.put("id", userId);
            for (String field : parameters.getString("fields", "id,name").split(",")) {
                if (field.equals("name")) {
                    me.put("name", accessToken.getUserName());
                } else if (field.equals("token_for_business")) {
                    // one id of the user for all apps of one business
                    me.put(field, UUID.nameUUIDFromBytes(("business:" + userId).getBytes(StandardCharsets.UTF_8)).toString());
                }
            }
        } catch (JSONException e) {
            return new GraphResponse(null, new FacebookException(e.getMessage()));
        }
        return new GraphResponse(me, null);
    }
}
