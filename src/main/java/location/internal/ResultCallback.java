/*
 * Binder callback interface for results made of an int code plus either a string array or a
 * PendingIntent.
 */
package location.internal;

import android.app.PendingIntent;
import android.os.IInterface;

public interface ResultCallback extends IInterface {
   void onStringsResult(int resultCode, String[] values);

   void onStringsReceived(int resultCode, String[] values);

   void onPendingIntentResult(int resultCode, PendingIntent intent);
}
