/*
 * Loads nationalities through a call with no parameters or paging; the view gets a Nationality
 * list or error text.
 */
package app.callbacks;

import com.evvaza.android.models.newwataniresponses.entities.Nationality;

import java.util.List;

import views.BaseView;

public interface Nationality2 {

    interface ViewCallback extends BaseView{

        void showNationalityError(String msg);

        void onNationalitiesLoaded(List<Nationality> newItems);


    }

    interface ApiCallback{
        void getAllNationality() throws IllegalAccessException;

    }
}
