/*
 * Gives JavaScript an empty record with no fields for a finished setup.
 */
package com.mirobex.reactnative.forage

import expo.modules.kotlin.records.Record

object ForageSetupResponse : Record
