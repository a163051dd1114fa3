/*
 * Exposes one members-injection entry point for LocationModule.
 */
package locationmodule;

/**
 * Child graph of the modules component for LocationModule.
 */
public interface LocationComponent {
  void inject(LocationModule module);
}
