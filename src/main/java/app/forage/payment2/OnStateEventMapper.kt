/*
 * Copies five ElementState flags, in positional order, into a new OnStateEvent.
 */
package app.forage.payment2

import com.joinforage.forage.android.core.ui.element.state.ElementState
import com.mirobex.reactnative.forage.OnStateEvent

internal fun ElementState.toOnStateEvent(): OnStateEvent =
    OnStateEvent(
        isFocused,
        isBlurred,
        isEmpty,
        isValid,
        isComplete
    )
