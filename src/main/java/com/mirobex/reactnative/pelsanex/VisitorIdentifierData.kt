/*
 * Wraps a single visitor id string in a Source record under key "id".
 */
package com.mirobex.reactnative.pelsanex

import records.BaseNativeModule
import records.Source

data class VisitorIdentifierData(
    @BaseNativeModule(key = "id")
    val id: String
) : Source
