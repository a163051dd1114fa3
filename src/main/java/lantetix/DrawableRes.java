/*
 * Int id constants for the editable frame and for a logo with its dark variant.
 */
package lantetix;

public abstract class DrawableRes {
    public static final int editable_frame = 2131230962;
    public static final int powered_by_forage_logo = 2131231281;
    public static final int powered_by_forage_logo_dark = 2131231282;
}
