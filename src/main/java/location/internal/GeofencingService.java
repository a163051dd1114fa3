/*
 * One void method, so the caller learns the outcome only through the CompletionSource it passes
 * in.
 */
package location.internal;

import android.app.PendingIntent;

import com.google.android.gms.location.GeofencingRequest;

import tasks.CompletionSource;

/**
 * A connected location client that can add geofences; the outcome completes the source.
 */
public interface GeofencingService {
   void addGeofences(GeofencingRequest request, PendingIntent intent, CompletionSource source);
}
