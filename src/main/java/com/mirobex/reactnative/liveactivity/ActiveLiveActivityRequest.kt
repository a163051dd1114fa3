/*
 * A singleton Source with no fields, used where a request carries no data.
 */
package com.mirobex.reactnative.liveactivity

import records.Source

object ActiveLiveActivityRequest : Source
