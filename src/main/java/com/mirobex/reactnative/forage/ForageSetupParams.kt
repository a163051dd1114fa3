/*
 * Takes a merchant ID and a session token from JavaScript as a record.
 */
package com.mirobex.reactnative.forage

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

data class ForageSetupParams(
    @Field("merchantID")
    val merchantID: String,
    @Field("sessionToken")
    val sessionToken: String
) : Record
