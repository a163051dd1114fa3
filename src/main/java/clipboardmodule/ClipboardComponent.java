/*
 * Declares the injection entry point that fills in the context of a ClipboardModule.
 */
package clipboardmodule;

/**
 * Child graph of the modules component for ClipboardModule.
 */
public interface ClipboardComponent {
  void inject(ClipboardModule module);
}
