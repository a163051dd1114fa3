/*
 * Error codes for the package check, each carrying a fixed string code.
 */
package com.mirobex.reactnative.packagecheck

import expo.modules.kotlin.types.Enumerable

enum class PackageCheckErrorCode(val key: String) : Enumerable {

  InvalidPackageIdentifier("E_PACKAGE_CHECK_INVALID_PACKAGE_IDENTIFIER")
}
