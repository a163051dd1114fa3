/*
 * Hosts a Forage card-number input inside an Expo native view and forwards its state, focus and
 * blur to JavaScript as events. Building the input registers this view with a shared component
 * holder and starts collecting a configuration flow into the input. Detaching cancels that
 * collection; the next attach restarts it. Every state change re-measures and re-lays out this
 * container to the input's new size.
 */
package com.mirobex.reactnative.forage

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.joinforage.forage.android.ecom.ui.element.ForagePANEditText
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.viewevent.EventDispatcher
import expo.modules.kotlin.views.ExpoView
import app.forage.payment.ForageClient
import app.forage.payment2.ForageHelpers
import app.forage.payment2.ForagePanViewComponentHolder
import app.forage.payment2.toOnStateEvent
import com.main.mirobex.R.attr as StyleAttrs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

@SuppressLint("ViewConstructor")
class ForagePanView(
    context: Context,
    appContext: AppContext
) : ExpoView(context, appContext) {
    lateinit var forageRepository: ForageClient

    /**
     * SupervisorJob keeps one failed collector from cancelling the scope. This property must be
     * declared before the input, because the input's initializer launches in it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val onState by EventDispatcher<OnStateEvent>()
    private val onFocusInput by EventDispatcher<Unit>()
    private val onBlurInput by EventDispatcher<Unit>()

    val view = ForagePANEditText(
        context,
        null,
        StyleAttrs.tokenizeForagePanInputViewStyle
    ).also {
        // Throws IllegalArgumentException if no component was set before the view is built. It
        // runs before onViewCreated, which reads forageRepository.
        requireNotNull(ForagePanViewComponentHolder.component).register(this)
        onViewCreated(it)
        it.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
        )
        it.setOnChangeEventListener { elementState ->
            onState(elementState.toOnStateEvent())
            // Re-layout follows every change because the input's size may change with its state.
            layoutView()
        }
        addView(it)
    }

    // Measures and lays out this view to the input's current size and its parent's position.
    private fun layoutView() {
        // Posting defers the work until after the current pass, so the input's width and height
        // are up to date.
        post {
            // The input's parent is this container, so these are its own coordinates. Example:
            // left 16, top 100, input 300×48 gives layout(16, 100, 316, 148).
            val left = (view.parent as View).left
            val top = (view.parent as View).top
            val right = left + view.width
            val bottom = top + view.height

            measure(
                View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.height, View.MeasureSpec.EXACTLY)
            )

            layout(left, top, right, bottom)
        }
    }

    private fun onViewCreated(view: ForagePANEditText) {
        scope.launch {
            forageRepository.getConfigurationFlow().collect(view::setForageConfig)
        }
        view.setOnFocusEventListener { onFocusInput(Unit) }
        view.setOnBlurEventListener {
            // Focus is cleared before JavaScript hears of the blur.
            ForageHelpers.clearInputFocus(view)
            onBlurInput(Unit)
        }
    }

    fun checkIsFocused(): Boolean = view.elementState.isFocused

    /** Config collection started at creation ends on detach and starts again on the next attach. */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The creation-time collector is still active on the first attach, so this check avoids a
        // second collector.
        if (scope.coroutineContext.job.children.none { it.isActive }) {
            scope.launch { forageRepository.getConfigurationFlow().collect(view::setForageConfig) }
        }
    }

    override fun onDetachedFromWindow() {
        // Only the children are cancelled. The scope's job stays alive for the next attach.
        scope.coroutineContext.cancelChildren()
        super.onDetachedFromWindow()
    }

    fun setHint(hint: String?) {
        // A null hint becomes an empty one.
        view.hint = hint ?: ""
    }
}
