/*
 * A singleton record with no fields, so JavaScript receives an empty object.
 */
package com.mirobex.reactnative.smsverification

import expo.modules.kotlin.records.Record

object StopListeningResponse : Record
