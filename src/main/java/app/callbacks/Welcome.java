/*
 * Only the API side declares a method; ViewCallback adds nothing to BaseView.
 */
package app.callbacks;

import views.BaseView;

public interface Welcome {

    interface ViewCallback extends BaseView{

    }

    interface ApiCallback{
        void loadWelcome() throws IllegalAccessException;

    }
}
