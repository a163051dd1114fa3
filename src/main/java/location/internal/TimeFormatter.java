/*
 * Formats times for display: absolute timestamps as month-day clock strings, and durations as
 * compact unit strings such as 1d1h1m1s1ms. formatDuration reuses one shared builder under a lock,
 * while appendDuration writes into any builder the caller supplies.
 */
package location.internal;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class TimeFormatter {
   public static final SimpleDateFormat DATE_FORMAT_MILLIS = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.ROOT);
   public static final SimpleDateFormat DATE_FORMAT_SECONDS = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.ROOT);
   public static final StringBuilder BUILDER = new StringBuilder(33);

   public static String formatEpochMillis(long millis) {
      // Negative times skip date formatting and print as the plain number; for example, -5 gives
      // "-5".
      return millis >= 0L ? DATE_FORMAT_MILLIS.format(new Date(millis)) : Long.toString(millis);
   }

   public static String formatDuration(long millis) {
      StringBuilder builder = BUILDER;

      String result;
      // Locking BUILDER stops concurrent callers from clearing or appending into each other's
      // text, and the result is copied out inside the lock.
      synchronized(builder) {
         builder.setLength(0);
         result = appendDuration(millis, builder).toString();
      }

      return result;
   }

   public static StringBuilder appendDuration(long millis, StringBuilder builder) {
      // Zero returns "0s", because the unit steps below print only nonzero parts and would
      // otherwise append nothing.
      if(millis == 0L) {
         builder.append("0s");
         return builder;
      } else {
         builder.ensureCapacity(builder.length() + 27);
         boolean wasMinValue = false;
         long rest = millis;
         if(millis < 0L) {
            builder.append("-");
            // Long.MIN_VALUE has no positive counterpart, so Long.MAX_VALUE is used for the day
            // count and the flag corrects the remainder below.
            if(millis != Long.MIN_VALUE) {
               rest = -millis;
            } else {
               rest = Long.MAX_VALUE;
               wasMinValue = true;
            }
         }

         millis = rest;
         // Each unit prints its quotient and passes on the remainder. For example, 90061001 gives
         // 1d, 1h, 1m, 1s and then 1ms, and -1500 gives -1s500ms.
         if(rest >= 86400000L) {
            builder.append(rest / 86400000L);
            builder.append("d");
            millis = rest % 86400000L;
         }

         rest = millis;
         // Long.MIN_VALUE could not be negated; use the exact remainder of its magnitude
         if(wasMinValue) {
            rest = 25975808L;
         }

         millis = rest;
         if(rest >= 3600000L) {
            builder.append(rest / 3600000L);
            builder.append("h");
            millis = rest % 3600000L;
         }

         rest = millis;
         if(millis >= 60000L) {
            builder.append(millis / 60000L);
            builder.append("m");
            rest = millis % 60000L;
         }

         millis = rest;
         if(rest >= 1000L) {
            builder.append(rest / 1000L);
            builder.append("s");
            millis = rest % 1000L;
         }

         // Milliseconds print only when nonzero, so 2000 gives "2s" with no "0ms".
         if(millis > 0L) {
            builder.append(millis);
            builder.append("ms");
         }

         return builder;
      }
   }
}
