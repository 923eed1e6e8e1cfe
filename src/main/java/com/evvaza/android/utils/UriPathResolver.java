/*
 * Turns a Uri into a file path string where it can. Document URIs are dispatched by authority:
 * external-storage IDs become a path under the external storage directory, while download and
 * media IDs become content queries for the _data column. Other content URIs are queried directly,
 * file URIs return their path, and everything else gives null.
 */
package com.evvaza.android.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class UriPathResolver {
    private static final String TAG = "j";

    private UriPathResolver() {
    }

    private static String queryDataColumn(Context context, Uri uri, String selectedRange, String[] selectedList) {
        Cursor cursor = null;
        String imagePath = null;
        String column = "_data";
        String[] projection = {column};

        try {
            // Any exception from the query or the column lookup is logged and gives null, and the
            // cursor is closed in every case.
            cursor = context.getContentResolver().query(uri, projection, selectedRange, selectedList, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(column);
                imagePath = cursor.getString(column_index);
            }
        } catch (Exception e) {
            Logger.logError(TAG, "ERROR: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return imagePath;
    }

    public static String getPathFromUri(Context context, Uri uri) {
        String selectedRange = null;
        String[] selectedList = null;
        String docId = null;
        String[] mixArray = null;

        if (DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                docId = DocumentsContract.getDocumentId(uri);
                // Example: "primary:DCIM/a.jpg" splits into "primary" and "DCIM/a.jpg", giving the
                // external storage directory + "/DCIM/a.jpg". Any other volume name falls through
                // to the final null.
                mixArray = docId.split(":");

                if ("primary".equalsIgnoreCase(mixArray[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + mixArray[1];
                }
            } else if (isDownloadsDocument(uri)) {
                docId = DocumentsContract.getDocumentId(uri);
                // Long.valueOf throws NumberFormatException for a non-numeric docId, which yields
                // null.
                try {
                    uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                } catch (NumberFormatException e) {
                    return null;
                }
                return queryDataColumn(context, uri, null, null);
            } else if (isMediaDocument(uri)) {
                docId = DocumentsContract.getDocumentId(uri);
                // Example: "image:1234" selects the images table and queries _id=? with "1234". A
                // type other than image, video or audio leaves contentUri null.
                mixArray = docId.split(":");
                String type = mixArray[0];

                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                selectedRange = "_id=?";
                selectedList = new String[]{mixArray[1]};

                return queryDataColumn(context, contentUri, selectedRange, selectedList);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // For the photos authority, the last path segment is returned as the path without any
            // query.
            if (isGooglePhotosUri(uri)) {
                return uri.getLastPathSegment();
            }
            return queryDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // A file URI already carries its path.
            return uri.getPath();
        }

        // Reached by document URIs whose authority or volume matched none of the cases above, and
        // by schemes other than content and file.
        return null;
    }

    private static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    private static boolean isGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }
}
