/*
 * Declares one injection entry point that fills an AccessibilityModule's dependencies.
 */
package accessibilitymodule;

/**
 * Child graph of the modules component for AccessibilityModule.
 */
public interface AccessibilityComponent {
  void inject(AccessibilityModule module);
}
