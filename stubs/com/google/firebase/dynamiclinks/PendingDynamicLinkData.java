// Stand-in for com.google.firebase:firebase-dynamic-links PendingDynamicLinkData (only the members the app uses).
package com.google.firebase.dynamiclinks;

import android.net.Uri;

/** The deep link a dynamic link resolved to. */
public class PendingDynamicLinkData {

    private final Uri link;

    protected PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }
}
