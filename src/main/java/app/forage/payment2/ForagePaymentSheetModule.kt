/*
 * Exposes the native ForagePaymentHSAFSASheet view to JavaScript as an Expo module, passing
 * placeholder props and focus calls to the view and tokenizing through an injected use case. The
 * use case is filled in OnCreate, so the component holder must be set before the module is
 * created.
 */
package app.forage.payment2

import app.forage.payment.ForagePaymentSheetUseCase
import com.mirobex.reactnative.forage.ForagePaymentHSAFSASheet
import com.mirobex.reactnative.forage.ForagePaymentSheetFieldType
import com.mirobex.reactnative.forage.TokenizeCreditDebitCardParams
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import javax.inject.Inject

class ForagePaymentSheetModule : Module() {
    /**
     * Set only by the inject call in OnCreate; lateinit makes any read before that throw.
     */
    @Inject
    lateinit var tokenizeCreditDebitCard: ForagePaymentSheetUseCase

    override fun definition() = ModuleDefinition {
        Name("RCTForagePaymentSheetView")

        OnCreate {
            // requireNotNull throws when the holder's component is still null, so module creation
            // fails instead of leaving the use case unset.
            requireNotNull(ForagePaymentHSAFSASheetComponentHolder.component).inject(this@ForagePaymentSheetModule)
        }

        View(ForagePaymentHSAFSASheet::class) {
            // Registers onState so the view can send it to JavaScript; nothing in this module
            // sends it.
            Events("onState")

            // A null placeholder goes to setHint unchanged.
            Prop("cardHolderNamePlaceholder") { view: ForagePaymentHSAFSASheet, placeholder: String? ->
                view.setHint(ForagePaymentSheetFieldType.CardName, placeholder)
            }

            Prop("cardNumberPlaceholder") { view: ForagePaymentHSAFSASheet, placeholder: String? ->
                view.setHint(ForagePaymentSheetFieldType.CardNumber, placeholder)
            }

            Prop("cardExpPlaceholder") { view: ForagePaymentHSAFSASheet, placeholder: String? ->
                view.setHint(ForagePaymentSheetFieldType.CardExp, placeholder)
            }

            Prop("cardCVVPlaceholder") { view: ForagePaymentHSAFSASheet, placeholder: String? ->
                view.setHint(ForagePaymentSheetFieldType.CardCVV, placeholder)
            }

            Prop("cardZipPlaceholder") { view: ForagePaymentHSAFSASheet, placeholder: String? ->
                view.setHint(ForagePaymentSheetFieldType.CardZip, placeholder)
            }

            // Unlike requestFocus, the field type may be null and reaches checkIsFocused as null.
            Function("checkIsFocused") { view: ForagePaymentHSAFSASheet, fieldType: ForagePaymentSheetFieldType? ->
                view.checkIsFocused(fieldType)
            }

            Function("requestFocus") { view: ForagePaymentHSAFSASheet, fieldType: ForagePaymentSheetFieldType ->
                view.requestFocus(fieldType)
            }

            // Runs as a coroutine, so the JavaScript promise settles only after
            // tokenizePaymentSheet returns.
            AsyncFunction("tokenizeCreditDebitCard") Coroutine { view: ForagePaymentHSAFSASheet, params: TokenizeCreditDebitCardParams ->
                // Both outcomes are turned into a returned value instead of throwing
                tokenizeCreditDebitCard.tokenizePaymentSheet(view.view, params.customerId)
                    .map { paymentMethodResult(it) }
                    .getOrElse { tokenizeErrorResult(it) }
            }
        }
    }
}
