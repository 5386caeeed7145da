// Stand-in for the Facebook SDK (a sign-in service, not rebuilt): a Graph answer, or its error.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject json;
    private final FacebookException error;

    GraphResponse(JSONObject json, FacebookException error) {
        this.json = json;
        this.error = error;
    }

    public JSONObject getJSONObject() {
        return json;
    }

    public FacebookException getError() {
        return error;
    }

    @Override
    public String toString() {
        return "{Response: " + (error != null ? "error: " + error.getMessage() : json) + "}";
    }
}
