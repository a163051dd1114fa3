/*
 * Rebuilds a zzek from a SafeParcel-encoded Parcel. It reads one header-delimited object,
 * dispatches each field on its id and passes the collected values to the zzek constructor. Fields
 * may arrive in any order, and absent ones keep the defaults set before the loop.
 */
package location.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.location.zzek;

public final class GeofenceCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      // Defaults to -1 rather than 0 when field 9 is absent, while the other numeric fields
      // default to zero and requestId to null.
      int loiteringDelay = -1;
      int transitionTypes = 0;
      short type = 0;
      int notificationResponsiveness = 0;
      long expirationTime = 0L;
      float radius = 0.0F;
      double latitude = 0.0D;
      double longitude = 0.0D;
      String requestId = null;

      // end is the absolute position just past the object body, so the loop stops exactly at the
      // object's boundary even if more data follows in the parcel.
      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         switch(SafeParcelReader.getFieldId(header)) {
         case 1:
            requestId = SafeParcelReader.createString(parcel, header);
            break;
         case 2:
            expirationTime = SafeParcelReader.readLong(parcel, header);
            break;
         case 3:
            type = SafeParcelReader.readShort(parcel, header);
            break;
         case 4:
            latitude = SafeParcelReader.readDouble(parcel, header);
            break;
         case 5:
            longitude = SafeParcelReader.readDouble(parcel, header);
            break;
         case 6:
            radius = SafeParcelReader.readFloat(parcel, header);
            break;
         case 7:
            transitionTypes = SafeParcelReader.readInt(parcel, header);
            break;
         case 8:
            notificationResponsiveness = SafeParcelReader.readInt(parcel, header);
            break;
         case 9:
            loiteringDelay = SafeParcelReader.readInt(parcel, header);
            break;
         default:
            // Unknown ids are skipped by their encoded size, so a sender that writes extra fields
            // still parses.
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      // Argument order differs from field id order; for example, transitionTypes (id 7) is passed
      // second.
      return new zzek(requestId, transitionTypes, type, latitude, longitude, radius, expirationTime, notificationResponsiveness, loiteringDelay);
   }

   @Override
   public final Object[] newArray(int size) {
      return new zzek[size];
   }
}
