/*
 * Lists the user actions that can be reported, each paired with a key string that Expo's
 * Enumerable conversion uses instead of the constant name.
 */
package com.mirobex.reactnative.aldabex

import expo.modules.kotlin.types.Enumerable

enum class AldabexActionType(val key: String) : Enumerable
{
    // Multi-word keys keep the underscores that the constant names drop, so ADDTOCART maps to
    // ADD_TO_CART.
    TAP("TAP"),
    CLIPBOARD("CLIPBOARD"),
    TYPING("TYPING"),
    ADDTOCART("ADD_TO_CART"),
    REMOVEFROMCART("REMOVE_FROM_CART"),
    ACCEPTEDPROMOTION("ACCEPTED_PROMOTION"),
    ACCEPTEDTOS("ACCEPTED_TOS"),
    ACCOUNTLOGIN("ACCOUNT_LOGIN"),
    ACCOUNTLOGOUT("ACCOUNT_LOGOUT"),
    ACCOUNTIDADDED("ACCOUNT_ID_ADDED"),
    PAYMENTINFO("PAYMENT_INFO"),
    SHARE("SHARE"),
    CONFIGURATIONUPDATE("CONFIGURATION_UPDATE"),
    APPACTIVE("APP_ACTIVE"),
    APPPAUSE("APP_PAUSE"),
    RATE("RATE"),
    ISJAILBROKEN("IS_JAILBROKEN"),
    SEARCHQUERY("SEARCH_QUERY"),
    REFERRER("REFERRER"),
    WEBVIEWTOKEN("WEBVIEW_TOKEN"),
    OTHER("OTHER")
}
