/*
 * A field-less Source singleton, so this response carries no data values.
 */
package com.mirobex.reactnative.liveactivity

import records.Source

object UpdateLiveActivityContextResponse : Source
