package app.core;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;

/**
 * Reads the logged-in Facebook user's id, name and picture from the Graph API.
 */
public class FacebookGraphHelper {
    public static void requestUser(AccessToken token, GraphRequest.Callback callback) {
        GraphRequest request = GraphRequest.newMeRequest(token, null);
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,picture");
        request.setParameters(parameters);
        request.setCallback(callback);
        request.executeAsync();
    }
}
