/*
 * Int dimension-id constants for default field spacing, the editable frame width, and the logo's
 * height and four margins; as compile-time constants they are copied into every caller.
 */
package lantetix;

public abstract class DimenRes {
    public static final int default_horizontal_field = 2131165361;
    public static final int default_vertical_field = 2131165364;
    public static final int editable_frame_width = 2131165419;
    public static final int forage_logo_bottom_margin = 2131165462;
    public static final int forage_logo_height = 2131165463;
    public static final int forage_logo_left_margin = 2131165464;
    public static final int forage_logo_right_margin = 2131165465;
    public static final int forage_logo_top_margin = 2131165466;
}
