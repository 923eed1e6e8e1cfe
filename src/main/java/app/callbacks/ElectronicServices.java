/*
 * Contracts for the electronic-services load: the view can receive the services response, a
 * separate list of Sector objects, or error text.
 */
package app.callbacks;

import com.evvaza.android.models.newwataniresponses.apiresponses.ElectronicServicesApiResponse;
import com.evvaza.android.models.response.categories.Sector;

import java.util.List;

import views.BaseView;

public interface ElectronicServices {

    interface ViewCallback extends BaseView {


        void onElectronicServicesLoaded(ElectronicServicesApiResponse responseParser);

        void onSectorsLoaded(List<Sector> sectors);

        void showElectronicServicesError(String msg);


    }


    interface ApiCallback{
        /**
         * Declares the checked IllegalAccessException, so every caller must catch or rethrow it.
         */
        void loadElectronicServices(String lang, long cacheTIme, boolean reloadAsynchronously) throws IllegalAccessException;
    }

}
