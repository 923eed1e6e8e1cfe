/*
 * Decodes, scales and rotates bitmaps from file paths. decodeSampledBitmap reads an image's size
 * first and then decodes it downsampled to fit a target box. loadRotatedBitmap combines
 * decodeFileBitmap with getExifRotation to return the image turned to match its EXIF orientation.
 * scaleBitmap resizes an existing bitmap so its longer side equals a given length.
 * loadRotatedBitmap and getExifRotation catch their exceptions, log them through Logger and return
 * null or 0.
 */
package com.evvaza.android.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class BitmapUtils {
    private static final String TAG = "k";

    /**
     * Useful for loading image to display purpose.
     */
    public static Bitmap decodeSampledBitmap(
        String imagePath,
        int imgWidth,
        int imgHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight without allocating pixels, so the
        // sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);

        final int height = options.outHeight;
        final int width = options.outWidth;

        options.inPreferredConfig = Bitmap.Config.RGB_565;
        int inSampleSize = 1;

        // The width check below replaces the height factor rather than combining with it. Example:
        // a 4000x3000 image into 600x800 gives round(3000/800)=4, then 4000/4=1000 exceeds 600, so
        // the factor becomes round(4000/600)=7.
        if (height > imgHeight) {
            inSampleSize = Math.round((float) height / (float) imgHeight);
        }

        int expectedWidth = width / inSampleSize;

        if (expectedWidth > imgWidth) {
            inSampleSize = Math.round((float) width / (float) imgWidth);
        }

        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(imagePath, options);
    }

    public static Bitmap loadRotatedBitmap(@NonNull Activity activity, String uri) {
        try {
            Bitmap image = decodeFileBitmap(activity, uri);
            if (getExifRotation(activity, Uri.parse(uri)) == 0) {
                return image;
            } else {
                Matrix matrix = new Matrix();
                matrix.postRotate(getExifRotation(activity, Uri.parse(uri)));
                return Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
            }
        } catch (Exception ex) {
            Logger.logError(TAG, ex.getMessage());
        }
        return null;
    }

    public static Bitmap decodeFileBitmap(@NonNull Activity activity, @Nullable String imageFile) {
        FileInputStream streamIn = null;
        // A null, empty or unopenable path leaves streamIn null, and that null is still handed to
        // decodeStream.
        if (imageFile != null && imageFile.length() > 0) {
            try {
                File file = new File(Uri.parse(imageFile).getPath());
                streamIn = new FileInputStream(file);
            } catch (FileNotFoundException ex) {
                Logger.logError(TAG, ex.getMessage());
            }
        }
        try {
            return BitmapFactory.decodeStream(streamIn);
        } finally {
            if (streamIn != null) {
                try {
                    streamIn.close();
                } catch (IOException ex) {
                    Logger.logError(TAG, ex.getMessage());
                }
            }
        }
    }

    public static int getExifRotation(@NonNull Context context, @NonNull Uri imageUri) {
        int rotation = 0;
        try {
            context.getContentResolver().notifyChange(imageUri, null);
            // EXIF is read from imageUri.getPath() as a file. A content URI whose path is not a
            // file location therefore ends in the catch and returns 0.
            final ExifInterface exif = new ExifInterface(imageUri.getPath());
            // Only the three pure rotations map to degrees. A missing tag defaults to NORMAL, and
            // flipped or transposed orientations also leave 0.
            int temp = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (temp == ExifInterface.ORIENTATION_ROTATE_90) {
                rotation = 90;
            } else if (temp == ExifInterface.ORIENTATION_ROTATE_180) {
                rotation = 180;
            } else if (temp == ExifInterface.ORIENTATION_ROTATE_270) {
                rotation = 270;
            }
        } catch (Exception ex) {
            Logger.logError(TAG, ex.getMessage());
        }
        return rotation;
    }

    /**
     * Returns the _data column of the first matching row, or null when the query gives no cursor
     * or no rows. Exceptions from query are not caught here, but the cursor is closed in every
     * case.
     */
    private static String queryDataColumn(Context context, Uri uri, String selectionRange, String[] selectionArgs) {
        Cursor cursor = null;
        String imgPath = null;
        String column = "_data";
        String[] projection = {column};

        try {
            cursor = context.getContentResolver().query(uri, projection, selectionRange, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(column);
                imgPath = cursor.getString(column_index);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return imgPath;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int imgWidth) {
        int width, height;
        // The longer side becomes imgWidth. Example: 1200x800 gives a ratio of 1.5 and a result of
        // 600x400, and 800x1200 gives 400x600. A square goes to the else branch and becomes
        // imgWidth on both sides.
        float aspRatio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
        if (aspRatio > 1) {
            width = imgWidth;
            height = (int) (imgWidth / aspRatio);
        } else {
            height = imgWidth;
            width = (int) (imgWidth * aspRatio);
        }
        Bitmap bitmapScaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        return bitmapScaled;
    }

    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
}
