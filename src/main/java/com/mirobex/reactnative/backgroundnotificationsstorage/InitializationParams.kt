/*
 * Declares a field-less singleton Source named as initialization parameters.
 */
package com.mirobex.reactnative.backgroundnotificationsstorage

import records.Source

object InitializationParams : Source
