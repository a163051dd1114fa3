/*
 * Holds the single status value, Success, whose key matches its name.
 */
package com.mirobex.reactnative.aldabex

import expo.modules.kotlin.types.Enumerable

enum class AldabexInitSdkStatus(val key: String) : Enumerable
{
    Success("Success")
}
