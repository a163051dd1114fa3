/*
 * Field-less singleton record, used as a payload that carries no data.
 */
package com.mirobex.reactnative.appupdates

import records.Source

object LaunchNativeUpdateData : Source
