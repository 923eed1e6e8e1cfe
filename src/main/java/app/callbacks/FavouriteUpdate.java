/*
 * Adds or removes a Favourite, reporting success or failure to the view without a payload.
 */
package app.callbacks;

import com.evvaza.android.models.request.favourite.Favourite;

import views.BaseView;

public interface FavouriteUpdate {


    interface ViewCallback extends BaseView {

        void onFavouriteUpdateFailed();

        void onFavouriteUpdated();


    }

    interface ApiCallback{
        /**
         * Unlike removeFavourite, declares no checked exception.
         */
        void addFavourite(Favourite favourite);

        void removeFavourite(Favourite favourite) throws IllegalAccessException;

    }
}
