/*
 * Signals a missing view and can record which view type it was.
 */
package com.mirobex.reactnative.forage

class ForageViewNotFoundException : Exception() {
    /**
     * Stays null unless the caller sets it after construction.
     */
    var viewType: ForageViewType? = null
}
