/*
 * Exception whose fixed message reports an empty or missing MobileUID.
 */
package com.mirobex.reactnative.aldabex

class NoMobileUidException : Exception("MobileUID is empty or missing")
