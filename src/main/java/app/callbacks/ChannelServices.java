/*
 * Declares the channel-services exchange. The API side takes a CreateEvalRequest plus a language,
 * and the view side is told of an empty result, a loaded ChannelServicesApiResponse or an error
 * string.
 */
package app.callbacks;

import com.evvaza.android.models.newwataniresponses.apiresponses.ChannelServicesApiResponse;
import com.evvaza.android.models.request.touchdetails.CreateEvalRequest;

import views.BaseView;

public interface ChannelServices {

    interface ViewCallback extends BaseView {


        void onChannelServicesEmpty();

        void onChannelServicesLoaded(ChannelServicesApiResponse body);

        void showChannelServicesError(String err);

    }


    interface ApiCallback{
        void loadChannelServices(CreateEvalRequest params, String lang) throws IllegalAccessException;

    }
}
