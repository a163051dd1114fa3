package keyboardmodule;

/**
 * Module that takes nothing from the graph; its component's inject sets nothing.
 */
public class KeyboardModule {
}
