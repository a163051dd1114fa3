/*
 * Attribute-id arrays for two styled inputs and a payment sheet, with index constants that give
 * each attribute's position in its array. Both non-empty arrays ascend by value, and the index
 * constants follow that order, so adding or reordering an id shifts every later index. The ids are
 * literals, not references to AttrRes.
 */
package lantetix;

public abstract class StyleableRes {
    /**
     * Indices follow array order, not name order: 16842901 sits at 0 and 16842904 at 1, and
     * neither is an AttrRes value.
     */
    public static final int ForagePANEditText_android_textColor = 1;
    public static final int ForagePANEditText_android_textSize = 0;
    public static final int ForagePANEditText_boxCornerBottomEnd = 2;
    public static final int ForagePANEditText_boxCornerBottomStart = 3;
    public static final int ForagePANEditText_boxCornerTopEnd = 4;
    public static final int ForagePANEditText_boxCornerTopStart = 5;
    public static final int ForagePANEditText_cornerRadius = 6;
    public static final int ForagePANEditText_panBoxStrokeColor = 7;
    public static final int ForagePANEditText_panBoxStrokeWidth = 8;
    public static final int ForagePANEditText_panBoxStrokeWidthFocused = 9;
    public static final int ForagePANEditText_textInputLayoutStyle = 10;
    public static final int ForagePINEditText_boxBackgroundColor = 0;
    public static final int ForagePINEditText_boxCornerRadius = 1;
    public static final int ForagePINEditText_boxCornerRadiusBottomEnd = 2;
    public static final int ForagePINEditText_boxCornerRadiusBottomStart = 3;
    public static final int ForagePINEditText_boxCornerRadiusTopEnd = 4;
    public static final int ForagePINEditText_boxCornerRadiusTopStart = 5;
    public static final int ForagePINEditText_elementHeight = 6;
    public static final int ForagePINEditText_elementWidth = 7;
    public static final int ForagePINEditText_hint = 8;
    public static final int ForagePINEditText_hintTextColor = 9;
    public static final int ForagePINEditText_inputHeight = 10;
    public static final int ForagePINEditText_inputWidth = 11;
    public static final int ForagePINEditText_pinBoxStrokeColor = 12;
    public static final int ForagePINEditText_pinInputLayoutStyle = 13;
    public static final int ForagePINEditText_text = 14;
    public static final int ForagePINEditText_textColor = 15;
    public static final int ForagePINEditText_textSize = 16;
    /**
     * Entries 2 to 10 equal AttrRes values; e.g. index 6 holds 2130969029, which is
     * AttrRes.cornerRadius.
     */
    public static final int[] ForagePANEditText = {16842901, 16842904, 2130968750, 2130968751, 2130968757, 2130968758, 2130969029,
            2130969745, 2130969746, 2130969747, 2130970145};
    /**
     * E.g. the PIN hint index is 8, and index 8 holds 2130969313, which equals AttrRes.hint.
     */
    public static final int[] ForagePINEditText = {2130968747, 2130968752, 2130968753, 2130968754, 2130968755, 2130968756,
            2130969126, 2130969127, 2130969313, 2130969318, 2130969367, 2130969368, 2130969771, 2130969772,
            2130970076, 2130970136, 2130970155};
    /**
     * Empty, so it has no index constants and any indexed read throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] ForagePaymentSheet = new int[0];
}
