/*
 * Paged favourites contract. The API loads by page number, and the view, which also extends
 * ErrorView, can get a list of FavouritesApiResponse, an empty signal, a refreshed signal or error
 * text.
 */
package app.callbacks;

import com.evvaza.android.models.newwataniresponses.apiresponses.FavouritesApiResponse;

import java.util.List;

import views.BaseView;
import views.ErrorView;

public interface FavouritesList {

    interface ViewCallback extends BaseView, ErrorView {

        void showFavouritesError(String msg);

        void onFavouritesLoaded(List<FavouritesApiResponse> favouritesApiResponseList);

        void onFavouritesEmpty();

        void onFavouritesRefreshed();

    }


    interface ApiCallback{
        void loadFavourites(int pageNumber) throws IllegalAccessException;

    }
}
