/*
 * One-method contract for injecting a KeyboardModule instance.
 */
package keyboardmodule;

/**
 * Child graph of the modules component for KeyboardModule.
 */
public interface KeyboardComponent {
  void inject(KeyboardModule module);
}
