/*
 * Singleton record with no fields, so every use refers to one object.
 */
package com.mirobex.reactnative.auth

import records.Source

internal object LoginResponse : Source
