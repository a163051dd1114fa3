/*
 * A field-less singleton Source, so its type is the whole message.
 */
package com.mirobex.reactnative.pelsanex

import records.Source

object NovusReadyResponse : Source
