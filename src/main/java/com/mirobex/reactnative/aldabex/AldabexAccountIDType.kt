/*
 * Lists the kinds of account identifier, each tied to the key string that Expo's Enumerable
 * conversion exchanges.
 */
package com.mirobex.reactnative.aldabex

import expo.modules.kotlin.types.Enumerable

enum class AldabexAccountIDType(val key: String) : Enumerable
{
    MERCHANTACCOUNTID("MERCHANT_ACCOUNT_ID"),
    FACEBOOKID("FACEBOOK_ID"),
    GOOGLEID("GOOGLE_ID"),
    TWITTERID("TWITTER_ID"),
    APPLEIDFA("APPLE_IDFA"),
    OTHER("OTHER")
}
