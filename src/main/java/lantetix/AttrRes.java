/*
 * Int constants for styling attributes, listed so that both name order and value order ascend.
 * StyleableRes repeats these values as literals in its PAN and PIN arrays, so a value changed here
 * is not picked up there. Static final ints are inlined at compile time, so callers must be
 * recompiled to see a change.
 */
package lantetix;

public abstract class AttrRes {
    public static final int boxBackgroundColor = 2130968747;
    public static final int boxCornerBottomEnd = 2130968750;
    public static final int boxCornerBottomStart = 2130968751;
    /**
     * The boxCornerRadius entries appear only in StyleableRes's PIN array, and the unsuffixed
     * boxCorner entries appear only in its PAN array.
     */
    public static final int boxCornerRadius = 2130968752;
    public static final int boxCornerRadiusBottomEnd = 2130968753;
    public static final int boxCornerRadiusBottomStart = 2130968754;
    public static final int boxCornerRadiusTopEnd = 2130968755;
    public static final int boxCornerRadiusTopStart = 2130968756;
    public static final int boxCornerTopEnd = 2130968757;
    public static final int boxCornerTopStart = 2130968758;
    public static final int cornerRadius = 2130969029;
    public static final int elementHeight = 2130969126;
    public static final int elementWidth = 2130969127;
    /**
     * This constant and the next appear in neither StyleableRes array.
     */
    public static final int foragePanEditTextStyle = 2130969270;
    public static final int foragePaymentSheetStyle = 2130969271;
    public static final int hint = 2130969313;
    public static final int hintTextColor = 2130969318;
    public static final int inputHeight = 2130969367;
    public static final int inputWidth = 2130969368;
    public static final int panBoxStrokeColor = 2130969745;
    public static final int panBoxStrokeWidth = 2130969746;
    public static final int panBoxStrokeWidthFocused = 2130969747;
    public static final int pinBoxStrokeColor = 2130969771;
    public static final int pinInputLayoutStyle = 2130969772;
    public static final int text = 2130970076;
    public static final int textColor = 2130970136;
    public static final int textInputLayoutStyle = 2130970145;
    public static final int textSize = 2130970155;
}
