/*
 * Carries three optional consent flags, where null means that flag was not supplied.
 */
package com.mirobex.reactnative.gdpr

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

data class ConsentParams(
    @Field("functional") val functional: Boolean?,
    @Field("advertising") val advertising: Boolean?,
    @Field("marketing") val marketing: Boolean?,
) : Record
