package app.netinfo;

/**
 * Declares no members, so subclasses inherit nothing from it.
 */
public abstract class PlaceholderBase {
}
