package com.mirobex.reactnative.aldabex

import expo.modules.kotlin.types.Enumerable

/**
 * Every key carries the E_ALDABEX_ prefix; Unknown covers failures outside the two specific cases.
 */
enum class AldabexErrorCode(val key: String) : Enumerable
{
    NoSiteIdFound("E_ALDABEX_NO_SITE_ID_FOUND"),
    NoMobileUidFound("E_ALDABEX_NO_MOBILE_UID_FOUND"),
    Unknown("E_ALDABEX_UNKNOWN"),
}
