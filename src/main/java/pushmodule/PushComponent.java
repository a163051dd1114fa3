/*
 * Declares the single injection call that fills a PushModule's dependencies.
 */
package pushmodule;

/**
 * Child graph of the modules component for PushModule.
 */
public interface PushComponent {
  void inject(PushModule module);
}
