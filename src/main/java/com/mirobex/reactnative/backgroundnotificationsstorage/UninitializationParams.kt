/*
 * Declares a field-less singleton Source named as uninitialization parameters.
 */
package com.mirobex.reactnative.backgroundnotificationsstorage

import records.Source

object UninitializationParams : Source
