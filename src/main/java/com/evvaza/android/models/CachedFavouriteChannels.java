/*
 * Keeps one process-wide, mutable set of favourite channel ids that every caller shares; adding an
 * id twice keeps a single entry.
 */
package com.evvaza.android.models;

import java.util.HashSet;

public class CachedFavouriteChannels {
    public static HashSet<Integer> favouriteChannelsIds = new HashSet<>();
}
