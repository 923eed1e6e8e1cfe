/*
 * Rebuilds a zzp from a SafeParcel-encoded Parcel by reading tagged fields up to the end offset
 * given by the object header: field 1 as a String and field 2 as an int. Absent fields keep their
 * defaults of null and 0, and other field ids are skipped. ensureAtEnd checks that the read
 * position matches the end before the zzp is built.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class j0_2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
          int end = SafeParcelReader.validateObjectHeader(parcel);
          String stringValue = null;
          int intValue = 0;
          while (parcel.dataPosition() < end){
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                      case 1:
                        stringValue = SafeParcelReader.createString(parcel, header);
                        break;
                      case 2:
                        intValue = SafeParcelReader.readInt(parcel, header);
                        break;
                      default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                }
          }
          SafeParcelReader.ensureAtEnd(parcel, end);
          return new zzp(stringValue, intValue);
    }

    @Override
    public final Object[] newArray(int size) {
          return new zzp[size];
    }
}
