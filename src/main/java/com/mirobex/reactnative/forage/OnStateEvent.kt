/*
 * Holds five separate boolean state flags as one Source record.
 */
package com.mirobex.reactnative.forage

import records.BaseNativeModule
import records.Source

/**
 * isFocused and isBlurred are separate fields, so the class itself does not keep them opposite.
 */
data class OnStateEvent(
    @BaseNativeModule
    val isFocused: Boolean,
    @BaseNativeModule
    val isBlurred: Boolean,
    @BaseNativeModule
    val isEmpty: Boolean,
    @BaseNativeModule
    val isValid: Boolean,
    @BaseNativeModule
    val isComplete: Boolean,
) : Source
