/*
 * Rebuilds a GoogleMapOptions from a Parcel by reading tagged entries up to the end position that
 * SafeParcelReader.h0 returns. The field id read from each entry's header decides which local
 * variable the value goes into, and unknown ids are skipped. Entries can therefore arrive in any
 * order, and absent fields keep their starting values. Once the loop stops, the collected values
 * go to the GoogleMapOptions constructor in a fixed argument order.
 */
package com.google.android.gms.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public final class n_2
    implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        // end bounds the loop: dataPosition is compared against it before each header is read.
        int end = SafeParcelReader.h0(parcel);
        // Byte fields start at -1, the int at 0 and objects at null. For example, a parcel
        // carrying only ids 4 and 18 yields its int and LatLngBounds, with -1 or null in every
        // other argument.
        byte field2 = -1;
        byte field3 = -1;
        byte field6 = -1;
        byte field7 = -1;
        byte field8 = -1;
        byte field9 = -1;
        byte field10 = -1;
        byte field11 = -1;
        byte field12 = -1;
        byte field14 = -1;
        byte field15 = -1;
        byte field19 = -1;
        int field4 = 0;
        CameraPosition cameraposition = null;
        Float field16 = null;
        Float field17 = null;
        LatLngBounds bounds = null;
        int header;
        // Each pass reads one header and that field's data. If an id appears twice, the later
        // value overwrites the earlier one.
        do
        {
            if (parcel.dataPosition() >= end)
            {
                break;
            }
            header = SafeParcelReader.X(parcel);
            switch (SafeParcelReader.O(header))
            {
            // Ids not listed below, such as 1 and 13, are skipped with g0 so that later fields are
            // still reached.
            default:
                SafeParcelReader.g0(parcel, header);
                break;

            case 2:
                field2 = SafeParcelReader.R(parcel, header);
                break;

            case 3:
                field3 = SafeParcelReader.R(parcel, header);
                break;

            // Only id 4 is read with Z into an int. Ids 16 and 17 use W to produce Float, and ids
            // 5 and 18 are read through their types' CREATOR.
            case 4:
                field4 = SafeParcelReader.Z(parcel, header);
                break;

            case 5:
                cameraposition = SafeParcelReader.C(parcel, header, CameraPosition.CREATOR);
                break;

            case 6:
                field6 = SafeParcelReader.R(parcel, header);
                break;

            case 7:
                field7 = SafeParcelReader.R(parcel, header);
                break;

            case 8:
                field8 = SafeParcelReader.R(parcel, header);
                break;

            case 9:
                field9 = SafeParcelReader.R(parcel, header);
                break;

            case 10:
                field10 = SafeParcelReader.R(parcel, header);
                break;

            case 11:
                field11 = SafeParcelReader.R(parcel, header);
                break;

            case 12:
                field12 = SafeParcelReader.R(parcel, header);
                break;

            case 14:
                field14 = SafeParcelReader.R(parcel, header);
                break;

            case 15:
                field15 = SafeParcelReader.R(parcel, header);
                break;

            case 16:
                field16 = SafeParcelReader.W(parcel, header);
                break;

            case 17:
                field17 = SafeParcelReader.W(parcel, header);
                break;

            case 18:
                bounds = SafeParcelReader.C(parcel, header, LatLngBounds.CREATOR);
                break;

            case 19:
                field19 = SafeParcelReader.R(parcel, header);
                break;
            }
        } while (true);
        // N receives the same end bound once the loop has stopped, before any object is built.
        SafeParcelReader.N(parcel, end);
        // The argument order skips 13 and places bounds before field19. Many parameters share the
        // byte type, so a reordering here would shift values between parameters without a compile
        // error.
        return new GoogleMapOptions(field2, field3, field4, cameraposition, field6, field7, field8, field9, field10, field11, field12, field14, field15, field16, field17, bounds, field19);
    }

    /**
     * Returns an array of the requested length with all entries null, as Parcelable.Creator
     * requires.
     */
    @Override
    public final Object[] newArray(int i)
    {
        return new GoogleMapOptions[i];
    }
}
