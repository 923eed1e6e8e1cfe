/*
 * Reports Twitter auth data or an error to a view; the ApiCallback declares no methods.
 */
package app.callbacks;

import com.evvaza.android.models.response.TwitterAuthData;

public interface TwitterAuth {


    interface ViewCallback{

        void onTwitterAuthenticated(TwitterAuthData data);

        void showTwitterAuthError(String err);


    }

    interface ApiCallback{

    }
}
