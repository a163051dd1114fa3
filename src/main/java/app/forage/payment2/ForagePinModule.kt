/*
 * Exposes a PIN input view to React Native through an Expo module that wraps ForagePinView. On
 * creation, the module takes a component from ForagePinViewComponentHolder and binds itself to it.
 * The three async functions read the lateinit action fields, so those fields must be assigned
 * before JavaScript calls them. Each action's result is turned into a map or a fixed object, and
 * any failure goes to reject.
 */
package app.forage.payment2

import android.view.View
import app.forage.payment.CapturePaymentAction
import app.forage.payment.CheckBalanceAction
import app.forage.payment.DeferPaymentCaptureAction
import com.mirobex.reactnative.forage.CapturePaymentParams
import com.mirobex.reactnative.forage.CheckBalanceParams
import com.mirobex.reactnative.forage.DeferPaymentCaptureData
import com.mirobex.reactnative.forage.DeferPaymentCaptureParams
import com.mirobex.reactnative.forage.ForagePinView
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

internal class ForagePinModule : Module() {
  /**
   * Reading any of these fields before assignment throws UninitializedPropertyAccessException, so
   * the async functions depend on setup finishing first.
   */
  lateinit var checkBalance: CheckBalanceAction

  lateinit var capturePayment: CapturePaymentAction
  lateinit var deferPaymentCapture: DeferPaymentCaptureAction

  override fun definition() = ModuleDefinition {

      Name("RCTForagePinInputText")
      OnCreate {
        // ForagePinViewComponentHolder must hold a component before the module is created;
        // otherwise module creation fails here.
        val component = ForagePinViewComponentHolder.component
          ?: throw IllegalArgumentException("Required value was null.")
        component.bind(this@ForagePinModule)
      }

      View(ForagePinView::class) {
        Events(
          "onState",
          "onFocusInput",
          "onBlurInput"
        )

        // A null placeholder is passed straight to setHint.
        Prop("placeholder") { view: ForagePinView, placeholder: String? -> view.setHint(placeholder) }

        Function(
          "requestFocus"
        ) { view: ForagePinView ->
          // Chooses the action from the current focus state of the inner input
          val input = ForageHelpers.findInputView(view)
          // A missing inner input gives null, which fails the check and leads to a focus request.
          if (input?.isFocused == true) {
            ForageHelpers.clearInputFocus(view)
          } else {
            ForageHelpers.requestInputFocus(view)
          }
        }
        Function(
          "checkIsFocused"
        ) { view: ForagePinView ->
          view.checkIsFocused()
        }

        AsyncFunction(
          "checkBalance"
        )
          .Coroutine { view: ForagePinView, params: CheckBalanceParams ->
            checkBalance.await(view.view, params.paymentMethodRef)
              .map { it.toMap() }
              .getOrElse {
                // On failure, the error's reject is called in place of returning a map.
                it.reject()
              }
          }

        AsyncFunction(
          "capturePayment"
        )
          .Coroutine { view: ForagePinView, params: CapturePaymentParams ->
            val idempotencyId = params.component3()
            capturePayment.await(view.view, idempotencyId)
              .map { it.toMap() }
              .getOrElse {
                it.reject()
              }
          }

        AsyncFunction(
          "deferPaymentCapture"
        )
          .Coroutine { view: ForagePinView, params: DeferPaymentCaptureParams ->
            val idempotencyId = params.component1()
            deferPaymentCapture.await(view.view, idempotencyId)
              .map { DeferPaymentCaptureData }
              .getOrElse {
                it.reject()
              }
          }
      }
  }
}
