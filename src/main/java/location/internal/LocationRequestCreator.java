/*
 * Rebuilds a zzei from a SafeParcel-encoded Parcel. It walks the fields up to the object's end,
 * fills locals by field id and builds the zzei from them. Binders are kept as raw IBinder values
 * and are not converted to interfaces.
 */
package location.internal;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.location.zzeg;
import com.google.android.gms.internal.location.zzei;

public final class LocationRequestCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      zzeg request = null;
      IBinder listener = null;
      IBinder callback = null;
      PendingIntent pendingIntent = null;
      IBinder thirdBinder = null;
      String tag = null;
      // operation defaults to 1 when field 1 is absent, and every object and binder defaults to
      // null.
      int operation = 1;

      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         switch(SafeParcelReader.getFieldId(header)) {
         case 1:
            operation = SafeParcelReader.readInt(parcel, header);
            break;
         case 2:
            request = (zzeg)SafeParcelReader.createParcelable(parcel, header, zzeg.CREATOR);
            break;
         case 3:
            // Ids 3, 5 and 6 are all raw IBinder values and are told apart only by id, so swapping
            // the ids mixes them up.
            listener = SafeParcelReader.readIBinder(parcel, header);
            break;
         case 4:
            pendingIntent = (PendingIntent)SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
            break;
         case 5:
            callback = SafeParcelReader.readIBinder(parcel, header);
            break;
         case 6:
            thirdBinder = SafeParcelReader.readIBinder(parcel, header);
            break;
         case 8:
            tag = SafeParcelReader.createString(parcel, header);
            break;
         // Id 7 has no case, so like any unknown id it is skipped by its encoded size.
         default:
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      // Checks that reading stopped exactly at end.
      SafeParcelReader.ensureAtEnd(parcel, end);
      return new zzei(operation, request, listener, callback, pendingIntent, thirdBinder, tag);
   }

   @Override
   public final Object[] newArray(int size) {
      return new zzei[size];
   }
}
