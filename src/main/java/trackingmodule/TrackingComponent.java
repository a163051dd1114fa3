/*
 * Declares the single inject call that fills a TrackingModule's trackingApi.
 */
package trackingmodule;

/**
 * Child graph of the modules component for TrackingModule.
 */
public interface TrackingComponent {
  void inject(TrackingModule module);
}
