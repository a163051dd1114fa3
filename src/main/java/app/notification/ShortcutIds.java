package app.notification;

/**
 * Static final int literals are inlined into callers, so changing a value requires recompiling
 * them.
 */
public abstract class ShortcutIds {
    public static final int ic_shortcut_check_order = 2131755014;
    public static final int ic_shortcut_profile = 2131755015;
    public static final int ic_shortcut_search = 2131755016;
}
