/*
 * Declares the single injection call for a ReviewModule.
 */
package reviewmodule;

/**
 * Child graph of the modules component for ReviewModule.
 */
public interface ReviewComponent {
  void inject(ReviewModule module);
}
