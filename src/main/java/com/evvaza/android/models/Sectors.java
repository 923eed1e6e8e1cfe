/*
 * Wraps a list of Sector items in a Serializable holder; the list reference is kept as passed and
 * returned unchanged by getSectors.
 */
package com.evvaza.android.models;

import com.evvaza.android.models.response.categories.Sector;

import java.io.Serializable;
import java.util.List;

public class Sectors implements Serializable {

    private final List<Sector> sectors;

    public Sectors(List<Sector> sectors) {
        this.sectors = sectors;
    }

    public List<Sector> getSectors() {
        return sectors;
    }
}
