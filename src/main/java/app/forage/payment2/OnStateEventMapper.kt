package app.forage.payment2

import com.mirobex.reactnative.forage.OnStateEvent

/**
 * Arguments are positional and must follow OnStateEvent's constructor order.
 */
internal fun ha0.a_2.toOnStateEvent(): OnStateEvent =
    OnStateEvent(
        b(),
        c(),
        isEmpty,
        isValid,
        isComplete
    )
