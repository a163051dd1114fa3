/*
 * Hosts a payment card sheet inside an Expo view and turns its five input fields into one state
 * snapshot. The first init block injects dependencies; the sheet is then built, and the second
 * init block styles each field, adds listeners and adds the sheet as this view's child. Each
 * change, focus or blur event rebuilds the state from the fields. It sends that state through
 * onState, recolors the field borders and queues a re-layout. While the view is attached, a
 * coroutine feeds configuration from the injected client into the sheet, and detaching cancels it.
 */
package com.mirobex.reactnative.forage

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.joinforage.forage.android.ecom.ui.element.ForagePaymentSheet
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.viewevent.EventDispatcher
import expo.modules.kotlin.views.ExpoView
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import app.forage.payment2.ForagePaymentHSAFSASheetComponentHolder
import app.forage.payment2.ForageResources
import paymentsheet.PaymentRequest
import paymentsheet.R
import paymentsheet.findFocusedView
import paymentsheet.getColor
import paymentsheet.getDimensionPixelSize
import paymentsheet.toPaymentSheetError
import app.forage.payment.ForageClient

class ForagePaymentHSAFSASheet(context: Context, appContext: AppContext) :
  ExpoView(context, appContext) {
  init {
    // This must run before anything reads forageRepository; requireNotNull throws if the component
    // holder was not set before this view is created.
    requireNotNull(ForagePaymentHSAFSASheetComponentHolder.component).inject(this)
  }

  /**
   * Set by the injection in the first init block and read when the view is attached.
   */
  @Inject
  lateinit var forageRepository: ForageClient

  /**
   * SupervisorJob keeps one failed child from cancelling the scope; its children are cancelled on
   * detach.
   */
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

  /**
   * Sends each rebuilt state out as this view's onState event.
   */
  private val onState by EventDispatcher<ForagePaymentSheetState>()

  /**
   * Initializers run in declaration order, so the sheet exists before allFields reads its fields.
   */
  val view = ForagePaymentSheet(context).apply {
    layoutParams = LayoutParams(
      LayoutParams.MATCH_PARENT,
      LayoutParams.WRAP_CONTENT
    )

    setOnChangeEventListener {
      onStateChange()
    }
  }

  /**
   * Maps each field type to its sheet field and the ids that find its edit text and layout. Focus
   * lookup, validation, completeness and border coloring all go through this map.
   */
  private val allFields = mapOf(
    ForagePaymentSheetFieldType.CardName to PaymentRequest(
      field = view.cardholderNameField,
      editTextId = R.id.cardholderNameEditText,
      layoutId = R.id.cardholderNameLayout
    ),
    ForagePaymentSheetFieldType.CardNumber to PaymentRequest(
      field = view.cardNumberField,
      editTextId = R.id.cardNumberEditText,
      layoutId = R.id.cardNumberLayout
    ),
    ForagePaymentSheetFieldType.CardExp to PaymentRequest(
      field = view.expirationField,
      editTextId = R.id.expirationEditText,
      layoutId = R.id.expirationLayout
    ),
    ForagePaymentSheetFieldType.CardCVV to PaymentRequest(
      field = view.securityCodeField,
      editTextId = R.id.securityCodeEditText,
      layoutId = R.id.securityCodeLayout
    ),
    ForagePaymentSheetFieldType.CardZip to PaymentRequest(
      field = view.zipCodeField,
      editTextId = R.id.zipCodeEditText,
      layoutId = R.id.zipCodeLayout
    )
  )

  /**
   * This block reads allFields, so it must stay below that declaration.
   */
  init {
    // Only the name and number layouts get the clear-text end icon.
    listOf(
      ForagePaymentSheetFieldType.CardName,
      ForagePaymentSheetFieldType.CardNumber
    ).forEach {
      val layout = view.findViewById<TextInputLayout>(allFields.getValue(it).layoutId)!!
      setupFieldLayout(layout)
    }

    allFields.values.forEach {
      // This local shadows the sheet property, so the sheet is reached as this.view below.
      val view = it.field
      val layoutId = it.layoutId
      view.setOnFocusEventListener { onStateChange() }
      view.setOnBlurEventListener { onStateChange() }
      view.setBoxStrokeColor(getColor(R.color.light_grey, context))
      view.setBoxStrokeWidth(getDimensionPixelSize(R.dimen.box_stroke_width, context))
      view.setBoxStrokeWidthFocused(getDimensionPixelSize(R.dimen.box_stroke_width_focused, context))
      view.setTextColor(getColor(android.R.color.black, context))
      val layout = this.view.findViewById<TextInputLayout>(layoutId)!!
      val margin = getDimensionPixelSize(R.dimen.text_input_layout_margin, context)
      // Replaces each field layout's params to add the same margin above and below it.
      layout.layoutParams = LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
      ).apply {
        setMargins(0, margin, 0, margin)
      }
    }

    addView(view)
  }

  private fun getFocusedField(): ForagePaymentSheetFieldType? {
    // Matches the focused view's id against the edit text ids. It returns null when nothing is
    // focused or the focused view is not one of those edit texts.
    val focusedView = findFocusedView(view) ?: return null
    return allFields.entries.firstOrNull { it.value.editTextId == focusedView.id }?.key
  }

  private fun getValidationErrorsErrors(): Map<ForagePaymentSheetFieldType, PaymentSheetError> {
    // Fields without a validation error are dropped, so an empty map means no field reports one.
    // Example: if only the CVV has an error, the map is {CardCVV to its error}.
    return allFields.mapNotNull {
      val error = it.value.field.elementState.validationError
      it.key to (error?.toPaymentSheetError() ?: return@mapNotNull null)
    }.toMap()
  }

  private fun isComplete(): Boolean {
    return allFields.values.all {
      it.field.elementState.isComplete
    }
  }

  // Measures and lays out this view with the given view's size at its parent's position.
  private fun layoutView(view: View) {
    // The work is posted, so the sizes are read when the queued runnable runs rather than during
    // the event that triggered it.
    post {
      // The sheet's parent is this view, so this keeps its own left and top and takes on the
      // sheet's width and height.
      val x = (view.parent as View).left
      val y = (view.parent as View).top
      val width = view.width
      val height = view.height
      measure(
        MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
      )
      layout(x, y, x + width, y + height)
    }
  }

  private fun onStateChange() {
    // The state getter rebuilds on every read, so one snapshot keeps the emitted event and the
    // border colors in agreement.
    val newState = state
    onState(newState)
    updateView(newState)
    layoutView(view)
  }

  private fun setupFieldLayout(textInputLayout: TextInputLayout) {
    textInputLayout.endIconMode = TextInputLayout.END_ICON_CLEAR_TEXT
    textInputLayout.endIconDrawable =
      ContextCompat.getDrawable(textInputLayout.context, ForageResources.ic_clear_text)

    val endIconView = textInputLayout.findViewById<CheckableImageButton>(R.id.text_input_end_icon)!!
    val buttonSize =
      getDimensionPixelSize(R.dimen.clear_button_size, endIconView.context)
    val topMargin =
      getDimensionPixelSize(R.dimen.clear_button_margin_top, endIconView.context)
    // The clear button cannot take focus, so focus stays on edit texts that getFocusedField can
    // match by id.
    endIconView.isFocusable = false
    endIconView.layoutParams =
      FrameLayout.LayoutParams(buttonSize, buttonSize).apply {
        marginStart = buttonSize
        marginEnd = buttonSize
        this.topMargin = topMargin
      }
  }

  private fun updateView(state: ForagePaymentSheetState) {
    allFields.forEach { entry ->
      val field = entry.value.field
      val editText = view.findViewById<TextInputEditText>(entry.value.editTextId)!!
      // Focus blue beats error red, which beats grey. Red needs text in the field, so an empty,
      // unfocused CVV with an error stays grey.
      if (state.focusedElement == entry.key) {
        field.setBoxStrokeColor(getColor(R.color.ui_blue_2, context))
      } else if (state.completionErrors.containsKey(entry.key) && !editText.text.isNullOrEmpty()) {
        field.setBoxStrokeColor(getColor(R.color.error, context))
      } else {
        field.setBoxStrokeColor(getColor(R.color.light_grey, context))
      }
    }
  }

  fun checkIsFocused(field: ForagePaymentSheetFieldType?): Boolean {
    // A null field asks whether any field is focused; otherwise it asks whether exactly that field
    // is. Each read of state rebuilds the snapshot.
    return if (state.focusedElement == null) {
      false
    } else if (field === null) {
      true
    } else {
      state.focusedElement == field
    }
  }

  /**
   * Nothing is cached: each read walks all fields and the current focus.
   */
  val state: ForagePaymentSheetState
    get() = ForagePaymentSheetState(
      isComplete = isComplete(),
      completionErrors = getValidationErrorsErrors(),
      focusedElement = getFocusedField()
    )

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // The collector starts on the main dispatcher, so setForageConfig receives each configuration
    // on the main thread.
    scope.launch {
      // Collection lasts until detach cancels it.
      forageRepository.getConfigurationFlow().collect(view::setForageConfig)
    }
  }

  override fun onDetachedFromWindow() {
    // Only the children are cancelled, so the scope stays usable and a later attach starts a new
    // collector.
    scope.coroutineContext.cancelChildren()
    super.onDetachedFromWindow()
  }

  fun requestFocus(field: ForagePaymentSheetFieldType) {
    allFields[field]?.field?.focusInput()
  }

  fun setHint(field: ForagePaymentSheetFieldType, hint: String?) {
    // A null hint is set as an empty string.
    allFields[field]?.field?.setHint(hint ?: "")
  }
}
