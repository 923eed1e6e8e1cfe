/*
 * Loads a badge value with no arguments and passes either the Integer or an error string to the
 * view.
 */
package app.callbacks;

import views.BaseView;

public interface Badge {
    interface ViewCallback extends BaseView{


        void onBadgeLoaded(Integer bodyInt);

        void showBadgeError(String error);


    }

    interface ApiCallback{
        void loadBadge() throws IllegalAccessException;

    }
}
