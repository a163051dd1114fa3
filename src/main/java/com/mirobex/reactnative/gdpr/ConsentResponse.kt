/*
 * Declares a Record with no fields, kept as one shared object instance.
 */
package com.mirobex.reactnative.gdpr

import expo.modules.kotlin.records.Record

object ConsentResponse : Record
