// Stand-in for com.theartofdev.edmodo:android-image-cropper CropImageView (only the members the app uses).
package com.theartofdev.edmodo.cropper;

import android.graphics.Rect;
import android.net.Uri;

/** Holder of the crop result type; the crop screen itself is {@link CropImageActivity}. */
public final class CropImageView {

    private CropImageView() {
    }

    /** The outcome of one crop. */
    public static class CropResult {

        private final Uri originalUri;
        private final Uri uri;
        private final Exception error;
        private final Rect cropRect;

        CropResult(Uri originalUri, Uri uri, Exception error, Rect cropRect) {
            this.originalUri = originalUri;
            this.uri = uri;
            this.error = error;
            this.cropRect = cropRect;
        }

        public boolean isSuccessful() {
            return error == null;
        }

        public Uri getOriginalUri() {
            return originalUri;
        }

        /** The Uri of the file the cropped image was written to. */
        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }

        /** The cropped rectangle, in the source image's pixels. */
        public Rect getCropRect() {
            return cropRect;
        }
    }
}
