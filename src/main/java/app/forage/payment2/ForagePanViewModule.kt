/*
 * Registers the native view RCTForagePanInputText, backed by ForagePanView, along with the async
 * functions JavaScript can call on a mounted view. The MODULE_CREATE listener injects this module
 * through the ForagePanViewComponentHolder component. That has to happen before tokenizeEBTCard is
 * called, since reading the lateinit use case unset throws. The view declares three events and a
 * nullable placeholder prop that is applied as the input's hint. requestFocus toggles focus on the
 * inner input, and checkIsFocused reports the view's focus. tokenizeEBTCard passes the view and a
 * customer id to the use case and returns either a tokenize response or a module error object.
 */
package app.forage.payment2

import app.forage.payment.ForagePanUseCase
import com.mirobex.reactnative.forage.ForagePanView
import com.mirobex.reactnative.forage.TokenizeEBTCardParams
import expo.modules.kotlin.views.ConcreteViewProp
import expo.modules.kotlin.views.ViewDefinitionBuilder
import expo.modules.kotlin.views.decorators.UseCSSProps
import kotlin.reflect.typeOf
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinitionBuilder
import expo.modules.kotlin.modules.ModuleDefinitionData
import expo.modules.kotlin.events.BasicEventListener
import expo.modules.kotlin.events.EventName
import androidx.tracing.Trace
import expo.modules.kotlin.functions.BoolAsyncFunctionComponent
import expo.modules.kotlin.functions.DoubleAsyncFunctionComponent
import expo.modules.kotlin.functions.FloatAsyncFunctionComponent
import expo.modules.kotlin.functions.IntAsyncFunctionComponent
import expo.modules.kotlin.functions.StringAsyncFunctionComponent
import expo.modules.kotlin.functions.SuspendFunctionComponent
import expo.modules.kotlin.functions.UntypedAsyncFunctionComponent
import expo.modules.kotlin.types.AnyType
import expo.modules.kotlin.types.AnyTypeProvider
import expo.modules.kotlin.types.LazyKType

internal class ForagePanViewModule : Module() {

    /**
     * Nothing in this class assigns it, and only the tokenizeEBTCard function reads it; reading it
     * before injection throws UninitializedPropertyAccessException.
     */
    lateinit var tokenizeEBTCard: ForagePanUseCase

    override fun definition(): ModuleDefinitionData {
        val _tag = "${this.javaClass}.ModuleDefinition"
        Trace.beginSection("[ExpoModulesCore] $_tag")
        try {
            val _builder = ModuleDefinitionBuilder(this)
            // This name, not the Kotlin class name, is what JavaScript uses to find the module and
            // its view.
            _builder.Name("RCTForagePanInputText")
            // Runs when the module is created; if ForagePanViewComponentHolder has no component
            // yet, this listener throws IllegalArgumentException and inject is never called.
            _builder.eventListeners()[EventName.MODULE_CREATE] = BasicEventListener(EventName.MODULE_CREATE) {
                val _component = ForagePanViewComponentHolder.getComponent()
                    ?: throw IllegalArgumentException("Required value was null.")
                _component.inject(this@ForagePanViewModule)
            }
            val _typeRegistry = AnyTypeProvider
            // The view class, its lazily resolved KType and the module's converters describe
            // ForagePanView; typeOf runs only when the LazyKType is first resolved.
            val _viewClassDefinition = ViewDefinitionBuilder<ForagePanView>(
                ForagePanView::class,
                LazyKType(ForagePanView::class, kTypeProvider = { typeOf<ForagePanView>() }),
                _builder.converters(),
            )
            _viewClassDefinition.UseCSSProps()
            // Events the view sends to JavaScript must use one of these three declared names.
            _viewClassDefinition.Events(
                "onState",
                "onFocusInput",
                "onBlurInput",
            )
            // Property definition for placeholder
            run {
                val _p = _viewClassDefinition.props()
                // The true flag in the key marks String as nullable, matching typeOf<String?>(),
                // so a null placeholder from JavaScript reaches setHint as null.
                val _type = _typeRegistry.typesMap[Pair(String::class, true)]
                    ?: AnyType(LazyKType(String::class, true) { typeOf<String?>() }, null)
                val _c = ConcreteViewProp<ForagePanView, String?>("placeholder", _type) { view, value ->
                    view.setHint(value)
                }
                _p["placeholder"] = _c
            }
            run {
                val _name = "requestFocus"
                val _m = _viewClassDefinition.asyncFunctions()
                // Blurs the input when it already has focus, focuses it otherwise.
                _m[_name] = run {
                    // The only parameter is the target view itself, taken from typesMap when it is
                    // registered there, and otherwise built as a non-nullable AnyType with null
                    // converters.
                    val _param0registered = arrayOf(
                        _typeRegistry.typesMap[Pair(ForagePanView::class, false)]
                            ?: AnyType(LazyKType(ForagePanView::class, false) { typeOf<ForagePanView>() }, null)
                    )
                    // Picks the component type that matches the function's return type.
                    val _returnRegistered = run {
                        // Each test compares constant classes, so the branch is fixed.
                        // Unit::class.java is kotlin.Unit, which equals no primitive and not
                        // String. Only the final UntypedAsyncFunctionComponent branch is ever built.
                        when {
                            Unit::class.java == Int::class.javaPrimitiveType ->
                                IntAsyncFunctionComponent(_name, _param0registered) { (p0) ->
                                    val view = p0 as ForagePanView
                                    val input = ForageHelpers.findInputView(view)
                                    if (input != null && input.isFocused) {
                                        ForageHelpers.clearInputFocus(view)
                                    } else {
                                        ForageHelpers.requestInputFocus(view)
                                    }
                                    Unit
                                }
                            Unit::class.java == Boolean::class.javaPrimitiveType ->
                                BoolAsyncFunctionComponent(_name, _param0registered) { (p0) ->
                                    val view = p0 as ForagePanView
                                    val input = ForageHelpers.findInputView(view)
                                    if (input != null && input.isFocused) {
                                        ForageHelpers.clearInputFocus(view)
                                    } else {
                                        ForageHelpers.requestInputFocus(view)
                                    }
                                    Unit
                                }
                            Unit::class.java == Double::class.javaPrimitiveType ->
                                DoubleAsyncFunctionComponent(_name, _param0registered) { (p0) ->
                                    val view = p0 as ForagePanView
                                    val input = ForageHelpers.findInputView(view)
                                    if (input != null && input.isFocused) {
                                        ForageHelpers.clearInputFocus(view)
                                    } else {
                                        ForageHelpers.requestInputFocus(view)
                                    }
                                    Unit
                                }
                            Unit::class.java == Float::class.javaPrimitiveType ->
                                FloatAsyncFunctionComponent(_name, _param0registered) { (p0) ->
                                    val view = p0 as ForagePanView
                                    val input = ForageHelpers.findInputView(view)
                                    if (input != null && input.isFocused) {
                                        ForageHelpers.clearInputFocus(view)
                                    } else {
                                        ForageHelpers.requestInputFocus(view)
                                    }
                                    Unit
                                }
                            Unit::class.java == String::class.java ->
                                StringAsyncFunctionComponent(_name, _param0registered) { (p0) ->
                                    val view = p0 as ForagePanView
                                    val input = ForageHelpers.findInputView(view)
                                    if (input != null && input.isFocused) {
                                        ForageHelpers.clearInputFocus(view)
                                    } else {
                                        ForageHelpers.requestInputFocus(view)
                                    }
                                    Unit
                                }
                            else ->
                                UntypedAsyncFunctionComponent(_name, _param0registered) { (p0) ->
                                    val view = p0 as ForagePanView
                                    // This is the live toggle path. When findInputView returns
                                    // null there is no focus to clear, so the call falls through
                                    // to requestInputFocus. Example: a focused input has its focus
                                    // cleared, and a second call then requests focus again.
                                    val input = ForageHelpers.findInputView(view)
                                    if (input != null && input.isFocused) {
                                        ForageHelpers.clearInputFocus(view)
                                    } else {
                                        ForageHelpers.requestInputFocus(view)
                                    }
                                    // Returning Unit means the JavaScript call carries no result
                                    // from the toggle.
                                    Unit
                                }
                        }
                    }
                    _returnRegistered
                }
            }
            run {
                val _name = "checkIsFocused"
                val _m = _viewClassDefinition.asyncFunctions()
                _m[_name] = run {
                    // As with requestFocus, the only parameter is the target view.
                    val _param0registered = arrayOf(
                        _typeRegistry.typesMap[Pair(ForagePanView::class, false)]
                            ?: AnyType(LazyKType(ForagePanView::class, false) { typeOf<ForagePanView>() }, null)
                    )
                    // Picks the component type that matches the function's return type.
                    val _returnRegistered = run {
                        // Kotlin maps Boolean::class.java to the primitive boolean class, so the
                        // second test is true. BoolAsyncFunctionComponent is the branch used, and the other
                        // branches are never built.
                        when {
                            Boolean::class.java == Int::class.javaPrimitiveType ->
                                IntAsyncFunctionComponent(_name, _param0registered) { (p0) ->
                                    (p0 as ForagePanView).checkIsFocused()
                                }
                            // This is the live branch: the Boolean from checkIsFocused becomes the
                            // call's result.
                            Boolean::class.java == Boolean::class.javaPrimitiveType ->
                                BoolAsyncFunctionComponent(_name, _param0registered) { (p0) ->
                                    (p0 as ForagePanView).checkIsFocused()
                                }
                            Boolean::class.java == Double::class.javaPrimitiveType ->
                                DoubleAsyncFunctionComponent(_name, _param0registered) { (p0) ->
                                    (p0 as ForagePanView).checkIsFocused()
                                }
                            Boolean::class.java == Float::class.javaPrimitiveType ->
                                FloatAsyncFunctionComponent(_name, _param0registered) { (p0) ->
                                    (p0 as ForagePanView).checkIsFocused()
                                }
                            Boolean::class.java == String::class.java ->
                                StringAsyncFunctionComponent(_name, _param0registered) { (p0) ->
                                    (p0 as ForagePanView).checkIsFocused()
                                }
                            else ->
                                UntypedAsyncFunctionComponent(_name, _param0registered) { (p0) ->
                                    (p0 as ForagePanView).checkIsFocused()
                                }
                        }
                    }
                    _returnRegistered
                }
            }
            run {
                // Unlike the two functions above, this one goes through AsyncFunction(), whose
                // builder provides the name, and its component is attached afterwards with
                // setComponent.
                val _m = _viewClassDefinition.AsyncFunction("tokenizeEBTCard")
                val _name = _m.name()
                val _converters = _m.b()
                // Both parameter types get this builder's converters; the view comes first and the
                // params second, matching the (p0, p1) destructuring below.
                val _componentRegistered = _typeRegistry.typesMap[Pair(ForagePanView::class, false)]
                    ?: AnyType(LazyKType(ForagePanView::class, false) { typeOf<ForagePanView>() }, _converters)
                val _param1registered = _typeRegistry.typesMap[Pair(TokenizeEBTCardParams::class, false)]
                    ?: AnyType(
                        LazyKType(TokenizeEBTCardParams::class, false) { typeOf<TokenizeEBTCardParams>() },
                        _converters
                    )
                _m.setComponent(
                    SuspendFunctionComponent(_name, arrayOf(_componentRegistered, _param1registered)) { (p0, p1) ->
                        val params = p1 as TokenizeEBTCardParams
                        val panView = p0 as ForagePanView
                        // The use case gets panView.view rather than the ForagePanView wrapper,
                        // plus params.customerId; no other field of params is read here.
                        tokenizeEBTCard.tokenizePan(panView.view, params.customerId)
                            .map { ForageHelpers.toTokenizeResponse(it) }
                            .getOrElse { ForageHelpers.toModuleError(it) }
                    })
            }
            // The view definition is registered before _builder.build(), so the view manager is
            // part of the built module definition.
            _builder.registerViewManager(_viewClassDefinition.build())
            return _builder.build()
        } finally {
            Trace.endSection()
        }
    }
}
