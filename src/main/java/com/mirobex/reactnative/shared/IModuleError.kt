/*
 * A contract for errors that are records and can become an Expo CodedException.
 */
package com.mirobex.reactnative.shared

import expo.modules.kotlin.exception.CodedException
import expo.modules.kotlin.records.Record

interface IModuleError : Record {
    fun toCodedException(): CodedException
}
