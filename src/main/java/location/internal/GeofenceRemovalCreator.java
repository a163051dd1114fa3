/*
 * Rebuilds a zzem from a SafeParcelable parcel: createFromParcel reads the object header to learn
 * where the fields end, then walks field headers up to there, keeping a string list for id 1, a
 * PendingIntent for id 2 and a string for id 3. newArray gives typed arrays when these objects are
 * unparceled as an array.
 */
package location.internal;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.location.zzem;

import java.util.ArrayList;

public final class GeofenceRemovalCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      // Unlike the other fields, a missing field 3 yields an empty string rather than null.
      String tag = "";
      // End position of this object's fields; the loop stops there so data after the object stays
      // unread.
      int end = SafeParcelReader.validateObjectHeader(parcel);
      // Without fields 1 or 2, the list and the intent stay null.
      ArrayList ids = null;
      PendingIntent pendingIntent = null;

      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         switch(SafeParcelReader.getFieldId(header)) {
         case 1:
            ids = SafeParcelReader.createStringList(parcel, header);
            break;
         case 2:
            pendingIntent = (PendingIntent)SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
            break;
         case 3:
            tag = SafeParcelReader.createString(parcel, header);
            break;
         default:
            // Other ids are skipped by their encoded length, so a writer with extra fields still
            // parses.
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      // Argument order matches field ids 1, 2 and 3.
      return new zzem(ids, pendingIntent, tag);
   }

   @Override
   public final Object[] newArray(int size) {
      return new zzem[size];
   }
}
