/*
 * Holds a single int id constant for the editable frame color.
 */
package lantetix;

public abstract class ColorRes {
    public static final int editable_frame_color = 2131099845;
}
