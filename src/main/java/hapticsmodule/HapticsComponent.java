/*
 * One-method contract for injecting a HapticsModule instance.
 */
package hapticsmodule;

/**
 * Child graph of the modules component for HapticsModule.
 */
public interface HapticsComponent {
  void inject(HapticsModule module);
}
