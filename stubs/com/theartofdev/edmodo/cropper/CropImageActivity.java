// Stand-in for com.theartofdev.edmodo:android-image-cropper CropImageActivity (the crop screen CropImage starts).
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows the source image with a Crop button. Cropping takes the library's default crop window
 * (the image inset by 10% on every side), writes it as a JPEG "cropped*.jpg" in the cache
 * directory and returns its Uri; Back cancels.
 */
public class CropImageActivity extends Activity {

    private static final float INITIAL_CROP_WINDOW_PADDING_RATIO = 0.1f;

    private Uri source;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        source = getIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView imageView = new ImageView(this);
        imageView.setAdjustViewBounds(true);
        Button cropButton = new Button(this);
        cropButton.setText("Crop");
        cropButton.setOnClickListener(v -> cropImage());
        root.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(cropButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        try {
            bitmap = decode(source);
            imageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            setResult(null, e, null);
        }
    }

    private Bitmap decode(Uri uri) throws Exception {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap decoded = BitmapFactory.decodeStream(in);
            if (decoded == null) {
                throw new IllegalStateException("Failed to decode image: " + uri);
            }
            return decoded;
        }
    }

    /** Crops the image with the current crop window and returns the result to the caller. */
    protected void cropImage() {
        if (bitmap == null) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The crop window is always the library's initial 10% inset here, whereas the real screen
        // lets the user move and resize the window before pressing Crop.
        int left = Math.round(width * INITIAL_CROP_WINDOW_PADDING_RATIO);
        int top = Math.round(height * INITIAL_CROP_WINDOW_PADDING_RATIO);
        Rect cropRect = new Rect(left, top, width - left, height - top);
        try {
            // Cropping and writing the JPEG run synchronously on the main thread in this stub,
            // whereas the library crops and saves in a background task before returning the
            // result.
            Bitmap cropped = Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
            File output = File.createTempFile("cropped", ".jpg", getCacheDir());
            try (OutputStream out = new FileOutputStream(output)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(Uri.fromFile(output), null, cropRect);
        } catch (Exception e) {
            setResult(null, e, cropRect);
        }
    }

    private void setResult(Uri uri, Exception error, Rect cropRect) {
        Intent data = new Intent();
        data.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(source, uri, error, cropRect));
        setResult(error == null ? RESULT_OK : CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, data);
        finish();
    }

    /** Leaves without cropping. */
    protected void setResultCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResultCancel();
    }
}
