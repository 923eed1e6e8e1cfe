/*
 * Rebuilds a PlacePhotoResult from a SafeParcel-encoded Parcel. It reads the object header to find
 * the end offset, then loops over tagged fields until it reaches that offset, keeping field 1 as a
 * Status and field 2 as a BitmapTeleporter. Before building the result it checks that the read
 * position landed exactly on the end.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class g0_2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
          int end = SafeParcelReader.validateObjectHeader(parcel);
          Status status = null;
          BitmapTeleporter teleporter = null;
          while (parcel.dataPosition() < end){
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                      case 1:
                        status = SafeParcelReader.createParcelable(parcel, header, Status.CREATOR);
                        break;
                      case 2:
                        teleporter = SafeParcelReader.createParcelable(parcel, header, BitmapTeleporter.CREATOR);
                        break;
                      default:
                        // Unknown field ids are skipped by their encoded size, so a parcel written
                        // with extra fields still reads. A field that is absent leaves its local
                        // value null.
                        SafeParcelReader.skipUnknownField(parcel, header);
                }
          }
          SafeParcelReader.ensureAtEnd(parcel, end);
          return new PlacePhotoResult(status, teleporter);
    }

    @Override
    public final Object[] newArray(int size) {
          return new PlacePhotoResult[size];
    }
}
