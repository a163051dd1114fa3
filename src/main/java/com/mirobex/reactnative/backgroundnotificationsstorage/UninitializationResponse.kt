/*
 * Declares a field-less singleton Source named as the uninitialization response.
 */
package com.mirobex.reactnative.backgroundnotificationsstorage

import records.Source

object UninitializationResponse : Source
