// Stand-in for the Facebook SDK (login and share), which is not served; a login never succeeds on its own.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * There is no Facebook app behind this stand-in, so nothing is shown.
     */
    public void show(ShareLinkContent content) {
    }
}
