package location.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.location.zzek;

public final class SensorDataCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      // Without field 9 the result gets -1. The other numeric fields default to zero and the
      // string to null.
      int lastInt = -1;
      int firstInt = 0;
      short shortValue = 0;
      int secondInt = 0;
      long longValue = 0L;
      float floatValue = 0.0F;
      double firstDouble = 0.0D;
      double secondDouble = 0.0D;
      String stringValue = null;

      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         // Field ids run 1 to 9 in a different order from the constructor, so a new field needs
         // both a case here and the right slot below.
         switch(SafeParcelReader.getFieldId(header)) {
         case 1:
            stringValue = SafeParcelReader.createString(parcel, header);
            break;
         case 2:
            longValue = SafeParcelReader.readLong(parcel, header);
            break;
         case 3:
            shortValue = SafeParcelReader.readShort(parcel, header);
            break;
         case 4:
            firstDouble = SafeParcelReader.readDouble(parcel, header);
            break;
         case 5:
            secondDouble = SafeParcelReader.readDouble(parcel, header);
            break;
         case 6:
            floatValue = SafeParcelReader.readFloat(parcel, header);
            break;
         case 7:
            firstInt = SafeParcelReader.readInt(parcel, header);
            break;
         case 8:
            secondInt = SafeParcelReader.readInt(parcel, header);
            break;
         case 9:
            lastInt = SafeParcelReader.readInt(parcel, header);
            break;
         default:
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      // The long from field 2 goes in seventh, after the float. Keep this order matched to the
      // constructor, not to the field ids.
      return new zzek(stringValue, firstInt, shortValue, firstDouble, secondDouble, floatValue, longValue, secondInt, lastInt);
   }

   @Override
   public final Object[] newArray(int size) {
      return new zzek[size];
   }
}
