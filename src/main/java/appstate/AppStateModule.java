package appstate;

/**
 * The app-state module of the graph; it provides nothing the start-up steps read.
 */
public final class AppStateModule {
}
