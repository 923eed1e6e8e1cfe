/*
 * Wraps a list of sector channel types in one Serializable holder so the whole list can travel as
 * a single object.
 */
package com.evvaza.android.models;

import com.evvaza.android.models.newwataniresponses.entities.SectorChannelType;

import java.io.Serializable;
import java.util.ArrayList;

public class SectorChannels implements Serializable {
    /**
     * Stores the list reference as given, so later changes to the caller's list show through
     * getSectorChannels.
     */
    private final ArrayList<SectorChannelType> sectorChannelTypes;

    public SectorChannels(ArrayList<SectorChannelType> sectorChannelTypes) {
        this.sectorChannelTypes = sectorChannelTypes;
    }

    public ArrayList<SectorChannelType> getSectorChannels() {
        return sectorChannelTypes;
    }
}
