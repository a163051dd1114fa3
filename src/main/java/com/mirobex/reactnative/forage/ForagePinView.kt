/*
 * Hosts a PIN input field inside an Expo view and forwards its change, focus and blur events to
 * JavaScript. Building the field registers this view with a component holder, starts collecting
 * configuration from forageRepository and attaches listeners, so repository injection must happen
 * before that collection starts. All collectors run on one main-thread scope. Detaching cancels
 * them, and the next attach restarts collection.
 */
package com.mirobex.reactnative.forage

import android.annotation.SuppressLint
import android.content.Context
import android.widget.LinearLayout
import com.joinforage.forage.android.ecom.ui.element.ForagePINEditText
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.viewevent.EventDispatcher
import expo.modules.kotlin.viewevent.ViewEventCallback
import expo.modules.kotlin.views.ExpoView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import app.forage.payment.ForageClient
import app.forage.payment2.ForageHelpers
import app.forage.payment2.ForagePinViewComponentHolder
import com.main.mirobex.R.attr as ForageStyles
import app.forage.payment2.toOnStateEvent

@SuppressLint("ViewConstructor")
class ForagePinView(context: Context, appContext: AppContext) : ExpoView(context, appContext) {

    /**
     * Must be set by the register call before onViewCreated runs; reading it earlier throws
     * because it is lateinit.
     */
    lateinit var forageRepository: ForageClient
    /**
     * Declared before view so it already exists when view's initializer calls onViewCreated.
     * SupervisorJob keeps one failed collector from cancelling the scope.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val onState: ViewEventCallback<OnStateEvent> by EventDispatcher<OnStateEvent>()
    private val onFocusInput: ViewEventCallback<Unit> by EventDispatcher<Unit>()
    private val onBlurInput: ViewEventCallback<Unit> by EventDispatcher<Unit>()

    /**
     * Runs during construction, after the fields above it, so the scope and event dispatchers are
     * ready when its block uses them.
     */
    val view = ForagePINEditText(context, null, ForageStyles.tokenizeForagePinInputViewStyle).apply {
        // Injects dependencies such as forageRepository into this view
        requireNotNull(ForagePinViewComponentHolder.component).register(this@ForagePinView)
        onViewCreated(this)
        layoutParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        setOnChangeEventListener { state ->
            onState.invoke(state.toOnStateEvent())
        }
    }.also { addView(it) }

    private fun onViewCreated(foragePinTextView: ForagePINEditText) {
        scope.launch {
            // Reapplies every emitted config to the PIN field until detach cancels it.
            forageRepository.getConfigurationFlow().collect(foragePinTextView::setForageConfig)
        }
        foragePinTextView.setOnFocusEventListener {
            onFocusInput.invoke(Unit)
        }
        foragePinTextView.setOnBlurEventListener {
            // Focus is cleared before onBlurInput fires, so JavaScript receives the blur after the
            // field has lost focus.
            ForageHelpers.clearInputFocus(foragePinTextView)
            onBlurInput.invoke(Unit)
        }
    }

    fun checkIsFocused(): Boolean {
        return view.elementState.isFocused
    }

    /** Config collection started at creation ends on detach and starts again on the next attach. */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Relaunches only when no collector is active. On the first attach, the collector started
        // at creation is still running, so none is added. After a detach cancels it, the next
        // attach starts one.
        if (scope.coroutineContext.job.children.none { it.isActive }) {
            scope.launch { forageRepository.getConfigurationFlow().collect(view::setForageConfig) }
        }
    }

    override fun onDetachedFromWindow() {
        // Cancels only the children and leaves the scope's job alive, so onAttachedToWindow can
        // launch again.
        scope.coroutineContext.cancelChildren()
        super.onDetachedFromWindow()
    }

    fun setHint(hint: String?) {
        // A null hint is turned into an empty string, which clears any earlier hint.
        view.hint = hint ?: ""
    }
}
