/*
 * Declares a field-less singleton Source named as the initialization response.
 */
package com.mirobex.reactnative.backgroundnotificationsstorage

import records.Source

object InitializationResponse : Source
