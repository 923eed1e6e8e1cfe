/*
 * Uploads a Bitmap with an int type; on success the view gets the uploaded image's URL as a
 * string, otherwise error text.
 */
package app.callbacks;

import android.graphics.Bitmap;

import views.BaseView;

public interface ImageUpload {
    interface ViewCallback extends BaseView {

        void onImageUploaded(String strUploadImageURL);

        void showImageUploadError(String err);


    }


    interface ApiCallback{
        void uploadImage2(Bitmap bmImage,int Type) throws IllegalAccessException;

    }
}
