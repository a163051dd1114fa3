/*
 * Seven fixed device categories, from MOBILE and TABLET through BOT and OTHER.
 */
package app.env;

public enum DeviceType {
    MOBILE, TABLET, TV, DESKTOP, GAMING_CONSOLE, BOT, OTHER
}
