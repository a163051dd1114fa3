/*
 * Seven screen kinds and no catch-all constant, unlike the other model enums.
 */
package model;

/**
 * Kinds of screen a navigation event reports; the normalized name ends the event type, e.g.
 * "nav/product".
 */
public enum NavigationType {
    PRODUCT,
    ACCOUNT,
    SEARCH,
    CHECKOUT,
    CART,
    APP,
    HELP
}
