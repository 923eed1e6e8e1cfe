// Stand-in for the Facebook SDK (login and share), which is not served; a login never succeeds on its own.
package com.facebook;

import android.os.Bundle;

import org.json.JSONObject;

public class GraphRequest {
    private Bundle parameters = new Bundle();

    private GraphRequest() {
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest();
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Nothing is sent: there is no Graph API here, so the callback is never called.
     */
    public void executeAsync() {
    }
}
