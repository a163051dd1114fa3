/*
 * Exception whose fixed message reports an empty or missing SiteID.
 */
package com.mirobex.reactnative.aldabex

class NoSiteIdException : Exception("SiteID is empty or missing")
