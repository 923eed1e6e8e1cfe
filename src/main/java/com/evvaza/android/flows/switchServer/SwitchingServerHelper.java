/*
 * Shows a list dialog of server environments. When one is picked, it stores that environment's
 * base URL in AppPreferences and notifies the caller. The dialog rows come from the
 * server_environment_type string array, and the tapped index is turned into a ServerSwitch by
 * ordinal, so the array must list environments in the enum's order. Each choice shows a toast
 * naming the environment before the URL is saved and the callback runs.
 */
package com.evvaza.android.flows.switchServer;

import android.content.DialogInterface;
import android.content.res.Resources;

import androidx.appcompat.app.AlertDialog;

import com.evvaza.android.R;
import com.evvaza.android.application.WtnApplication;
import com.evvaza.android.flows.global.BaseActivity;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.ResourceUtils;
import com.evvaza.android.utils.UiHelper;

public class SwitchingServerHelper {
    public static void showServerSwitchDialog(BaseActivity activityContext,
                                              SwitchServerActivity.ServerSwitchCallback callback) {
        // A null activity or callback silently skips the dialog.
        if (activityContext == null || callback == null) return;

        Resources res = WtnApplication.getAppContext().getResources();
        String[] serverTypes = res.getStringArray(R.array.server_environment_type);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activityContext);
        alertDialogBuilder.setTitle("Server type");
        alertDialogBuilder.setItems(serverTypes, (dialog, which) -> onServerTypeSelected(callback, dialog, which));
        // The builder is still created, but show is skipped once the activity is finishing or
        // destroyed.
        if (!activityContext.isFinishing() && !activityContext.isDestroyed()) {
            alertDialogBuilder.show();

        }
    }

    private static void onServerTypeSelected(
            SwitchServerActivity.ServerSwitchCallback callback,
            DialogInterface dialog,
            int which) {
        // cancel the dialog first.
        dialog.cancel();

        // process the new url
        String weatherURL = AppPreferences.getServerUrl();
        // which is the tapped row index; for example row 1 maps to STAGING. An index past the last
        // constant throws from getUserType. weatherURL starts as the stored URL, so a constant
        // without a case would save the current URL unchanged.
        switch (ServerSwitch.getUserType(which)) {
            case DEVELOPMENT:
                UiHelper.showToast(ResourceUtils.getString2(R.string.switched_development));
                weatherURL = "http://203.0.113.10:8085/api/website/";
                break;
            case STAGING:
                UiHelper.showToast(ResourceUtils.getString2(R.string.switched_staging));
                weatherURL = "https://stgb.backend.example/";
                break;
            case INTEGRATION:
                UiHelper.showToast(ResourceUtils.getString2(R.string.switched_integration));
                weatherURL = "https://backend-v2-integration.backend.example/";
                break;
            case PRODUCTION:
                UiHelper.showToast(ResourceUtils.getString2(R.string.switched_production));
                weatherURL = "https://bev3.backend.example/website/api/website/";
                break;
        }

        // update the server url.
        AppPreferences.setServerUrl(weatherURL);

        // Called after setServerUrl, so the callback sees the new URL already saved.
        callback.onServerSwitched();
    }

    /**
     * An enum for the environment type.
     */
    public enum ServerSwitch {
        DEVELOPMENT,
        STAGING,
        INTEGRATION,
        PRODUCTION;

        /**
         * Equals the constant's position, from DEVELOPMENT at 0 through PRODUCTION at 3.
         */
        public final int ID = ordinal();

        public static ServerSwitch getUserType(int id) {
            ServerSwitch[] values = values();
            // Plain array indexing by ordinal; a negative or too-large id throws
            // ArrayIndexOutOfBoundsException.
            return values[id];
        }
    }
}
