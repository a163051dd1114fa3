package webviewmodule;

/**
 * Child graph of the modules component for the web view; it injects nothing.
 */
public interface WebViewComponent {
}
