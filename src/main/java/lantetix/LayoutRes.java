/*
 * One int id constant for the payment sheet layout.
 */
package lantetix;

public abstract class LayoutRes {
    public static final int forage_payment_sheet = 2131558500;
}
