/*
 * Int view-id constants for a card entry form. Card number, cardholder name, expiration, security
 * code and zip code each get a Border, EditText and Layout id with consecutive values, plus one
 * combined expiration/security/zip id and a logo id. As static final ints they are inlined into
 * callers at compile time.
 */
package lantetix;

public abstract class IdRes {
    public static final int cardNumberBorder = 2131361964;
    public static final int cardNumberEditText = 2131361965;
    public static final int cardNumberLayout = 2131361966;
    public static final int cardholderNameBorder = 2131361974;
    public static final int cardholderNameEditText = 2131361975;
    public static final int cardholderNameLayout = 2131361976;
    public static final int expirationBorder = 2131362260;
    public static final int expirationEditText = 2131362261;
    public static final int expirationLayout = 2131362262;
    public static final int expirationSecurityCodeZipCode = 2131362263;
    public static final int logo = 2131362372;
    public static final int securityCodeBorder = 2131362593;
    public static final int securityCodeEditText = 2131362594;
    public static final int securityCodeLayout = 2131362595;
    public static final int zipCodeBorder = 2131362799;
    public static final int zipCodeEditText = 2131362800;
    public static final int zipCodeLayout = 2131362801;
}
