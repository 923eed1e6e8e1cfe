/*
 * Static helpers for runtime permissions. Camera, storage and SMS/phone-state grants are read with
 * ContextCompat.checkSelfPermission, with separate branches for API 33 and up. checkSmsPermission
 * also starts a request, and the activity receives the answer in onRequestPermissionsResult.
 */
package com.evvaza.android.flows.global;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class Permissions {
    /**
     * Private constructor: the class holds only static members and is never instantiated.
     */
    private Permissions() {
    }

    public static boolean hasCameraPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * What a camera request asks for: camera plus storage, or camera alone from Android 13, which
     * always denies the storage permissions.
     */
    public static String[] cameraRequest() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.CAMERA};
        }
        return new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /**
     * Request codes passed to requestPermissions and matched when the result comes back; within
     * this class only REQUEST_CODE_2007 is used.
     */
    public static final class RequestCodes {
        public static final int REQUEST_CODE_2001 = 2001;
        public static final int REQUEST_CODE_2002 = 2002;
        public static final int REQUEST_CODE_2003 = 2003;
        public static final int REQUEST_CODE_2006 = 2006;
        public static final int REQUEST_CODE_2007 = 2007;
        public static final int REQUEST_CODE_2008 = 2008;

        private RequestCodes() {
        }
    }

    /**
     * Returns true only when both permissions are already granted. Otherwise it asks for both at
     * once and returns false right away, without waiting for the user's choice, so the caller has
     * to act on the result callback.
     */
    public static boolean checkSmsPermission(BaseActivity context) {
        boolean permissionGranted = true;

            // A request is made when RECEIVE_SMS or READ_PHONE_STATE is denied. The answer
            // arrives later under request code 2007.
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.RECEIVE_SMS)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(
                    context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
                context.requestPermissions(
                        new String[] {
                                Manifest.permission.RECEIVE_SMS,
                                Manifest.permission.READ_PHONE_STATE
                        },
                        RequestCodes.REQUEST_CODE_2007);
                permissionGranted = false;
            }

        return permissionGranted;
    }
    public static boolean hasStoragePermission(Context context) {
        // On API 33 and up only READ_MEDIA_IMAGES counts. Below that, either READ_EXTERNAL_STORAGE
        // or WRITE_EXTERNAL_STORAGE being granted is enough to return true.
        if (Build.VERSION.SDK_INT >= 33) {    // Android 13
            return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES)
                    == PackageManager.PERMISSION_GRANTED;
        } else {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED
                        ||
                    ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
        }
    }

}
