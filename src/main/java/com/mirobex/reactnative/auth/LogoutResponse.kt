/*
 * Field-less singleton record, and all references share this one instance.
 */
package com.mirobex.reactnative.auth

import records.Source

internal object LogoutResponse : Source
