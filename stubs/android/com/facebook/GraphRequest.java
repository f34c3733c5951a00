// Stand-in for the Facebook sign-in service, used by the app here since the real SDK isn't available.
// For graph path "me" the answer is the current Profile's fields; otherwise (or with no profile) the JSON is null.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final String graphPath;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters,
                        HttpMethod httpMethod, Callback callback) {
        this.graphPath = graphPath;
        this.callback = callback;
    }

    /** Posts the answer to the main thread. */
    public void executeAsync() {
        final GraphResponse response = new GraphResponse(buildAnswer());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCompleted(response);
                }
            }
        });
    }

    private JSONObject buildAnswer() {
        Profile profile = Profile.getCurrentProfile();
        if (profile == null || !"me".equals(graphPath)) {
            return null;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("url", profile.getPictureUrl());
            JSONObject picture = new JSONObject();
            picture.put("data", data);

            JSONObject me = new JSONObject();
            me.put("id", profile.getId());
            me.put("name", profile.getName());
            me.put("email", profile.getEmail());
            me.put("gender", profile.getGender());
            me.put("picture", picture);
            return me;
        } catch (JSONException e) {
            return null;
        }
    }
}
