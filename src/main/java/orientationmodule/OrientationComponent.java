/*
 * Declares the single injection call for an OrientationModule.
 */
package orientationmodule;

/**
 * Child graph of the modules component for OrientationModule.
 */
public interface OrientationComponent {
  void inject(OrientationModule module);
}
