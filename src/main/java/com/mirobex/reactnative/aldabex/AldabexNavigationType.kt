package com.mirobex.reactnative.aldabex

import expo.modules.kotlin.types.Enumerable

/**
 * Keys equal the constant names here, unlike AldabexActionType.
 */
enum class AldabexNavigationType(val key: String) : Enumerable
{
    PRODUCT("PRODUCT"),
    ACCOUNT("ACCOUNT"),
    SEARCH("SEARCH"),
    CHECKOUT("CHECKOUT"),
    CART("CART"),
    APP("APP"),
    HELP("HELP")
}
