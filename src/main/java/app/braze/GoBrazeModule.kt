/*
 * Bridges Braze in-app messages to the React Native side: the module registers itself as the Braze
 * in-app message manager listener when constructed, and each display callback is forwarded as an
 * event whose bundle carries the message as a JSON string. start and stop delegate to
 * BrazeInitializer, which initializeModule must create first. Whether a message shows now or is
 * deferred depends on the flag set through setDisplayInAppMessageEnabled. While the Braze SDK is
 * disabled the callbacks emit nothing and fall back to the listener defaults.
 */
package app.braze

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.braze.Braze
import com.braze.models.inappmessage.IInAppMessage
import com.braze.models.inappmessage.MessageButton
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.braze.ui.inappmessage.InAppMessageOperation
import com.braze.ui.inappmessage.listeners.IInAppMessageManagerListener
import com.facebook.react.bridge.ReactApplicationContext
import com.mirobex.reactnative.gobraze.BrazeDisplayInAppMessageEnabledResponse
import com.mirobex.reactnative.gobraze.BrazeRequestDisplayInAppMessage
import com.mirobex.reactnative.gobraze.BrazeStartResponse
import com.mirobex.reactnative.gobraze.BrazeStopResponse
import com.mirobex.reactnative.gobraze.DisplayInAppMessageEnabledRequest
import com.mirobex.reactnative.gobraze.GoBrazeEvent
import com.mirobex.reactnative.shared.ModuleError

internal class GoBrazeModule :
  BrazeModule(),
  IInAppMessageManagerListener {

  /**
   * Created in initializeModule; calling start or stop before that throws because the lateinit
   * property is still unset.
   */
  private lateinit var brazeInitializer: BrazeInitializer
  /**
   * Starts false, so every message is deferred with DISPLAY_LATER until the JS side enables
   * display.
   */
  private var inAppMessageEnabled: Boolean = false

  // Keys of the events this module can emit
  override val extraArgs: Array<String> = GoBrazeEvent.entries.map { it.key }.toTypedArray()

  /**
   * Runs at construction, before initializeModule, so callbacks can arrive before brazeInitializer
   * exists; none of the callbacks touch it.
   */
  init {
    BrazeInAppMessageManager.getInstance()
      .setCustomInAppMessageManagerListener(this)
  }

  override fun initializeModule() {
    brazeInitializer = BrazeInitializer(
      moduleContext.context as ReactApplicationContext,
    )

    requireRegistrar().register(this)
  }

  override fun toModuleError(exception: Exception): ModuleError = ModuleError("E_BRAZE_UNKNOWN_ERROR", exception.message)

  private fun isBrazeEnabled(): Boolean = !Braze.isDisabled()

  /**
   * operation is stored in its toString form, or as a null entry when omitted, as it is for every
   * event except ShouldDisplay.
   */
  fun buildMessageBundle(
    inAppMessage: IInAppMessage,
    operation: InAppMessageOperation? = null,
  ): Bundle = bundleOf(
    "inAppMessage" to inAppMessage.forJsonPut().toString(),
    "inAppMessageOperation" to operation?.toString(),
  )

  override fun afterInAppMessageViewClosed(inAppMessage: IInAppMessage) {
    if (!isBrazeEnabled()) return

    sendEvent(GoBrazeEvent.DidDismiss.key, buildMessageBundle(inAppMessage))
  }

  override fun afterInAppMessageViewOpened(inAppMessageView: View, inAppMessage: IInAppMessage) {
    if (!isBrazeEnabled()) return

    sendEvent(GoBrazeEvent.DidPresent.key, buildMessageBundle(inAppMessage))
  }

  override suspend fun start(): Any {
    brazeInitializer.initialize()
    return BrazeStartResponse
  }

  /**
   * ShouldDisplay is emitted with the chosen operation either way: enabled gives DISPLAY_NOW,
   * otherwise DISPLAY_LATER, which a later requestDisplayInAppMessage call can show.
   */
  override fun beforeInAppMessageDisplayed(inAppMessage: IInAppMessage): InAppMessageOperation {
    if (!isBrazeEnabled()) return super.beforeInAppMessageDisplayed(inAppMessage)

    return InAppMessageOperation.DISPLAY_NOW
      .takeIf { inAppMessageEnabled }
      ?.also {
        sendEvent(GoBrazeEvent.ShouldDisplay.key, buildMessageBundle(inAppMessage, it))
      }
      ?: InAppMessageOperation.DISPLAY_LATER.also {
        sendEvent(GoBrazeEvent.ShouldDisplay.key, buildMessageBundle(inAppMessage, it))
      }
  }

  override fun beforeInAppMessageViewClosed(inAppMessageView: View, inAppMessage: IInAppMessage) {
    if (!isBrazeEnabled()) return

    sendEvent(GoBrazeEvent.WillDismiss.key, buildMessageBundle(inAppMessage))
  }

  override fun beforeInAppMessageViewOpened(inAppMessageView: View, inAppMessage: IInAppMessage) {
    if (!isBrazeEnabled()) return

    sendEvent(GoBrazeEvent.WillPresent.key, buildMessageBundle(inAppMessage))
  }

  override suspend fun stop(): Any {
    brazeInitializer.shutdown()
    return BrazeStopResponse
  }

  override suspend fun isDisplayingInAppMessage(): Any {
    val manager = BrazeInAppMessageManager.getInstance()
    return manager.isCurrentlyDisplayingInAppMessage
  }

  override fun onInAppMessageButtonClicked(
    inAppMessage: IInAppMessage,
    button: MessageButton,
  ): Boolean {
    if (!isBrazeEnabled()) return super.onInAppMessageButtonClicked(inAppMessage, button)

    sendEvent(GoBrazeEvent.OnInAppMessageButtonClicked.key, buildMessageBundle(inAppMessage))
    // The result still comes from the interface default, so the event only reports the click and
    // does not change how it is handled.
    return super.onInAppMessageButtonClicked(inAppMessage, button)
  }

  override fun onInAppMessageClicked(inAppMessage: IInAppMessage): Boolean {
    if (!isBrazeEnabled()) return super.onInAppMessageClicked(inAppMessage)

    sendEvent(GoBrazeEvent.OnInAppMessageClicked.key, buildMessageBundle(inAppMessage))
    return super.onInAppMessageClicked(inAppMessage)
  }

  override fun onInAppMessageDismissed(inAppMessage: IInAppMessage) {
    if (!isBrazeEnabled()) return

    sendEvent(GoBrazeEvent.OnInAppMessageDismissed.key, buildMessageBundle(inAppMessage))
  }

  /**
   * executed reports the manager's boolean result for the display request.
   */
  override suspend fun requestDisplayInAppMessage(): Any {
    val manager = BrazeInAppMessageManager.getInstance()
    return BrazeRequestDisplayInAppMessage(
      executed = manager.requestDisplayInAppMessage(),
    )
  }

  /**
   * Only affects later beforeInAppMessageDisplayed calls; a message already deferred needs
   * requestDisplayInAppMessage to show.
   */
  override suspend fun setDisplayInAppMessageEnabled(
    params: DisplayInAppMessageEnabledRequest,
  ): Any {
    this.inAppMessageEnabled = params.enabled
    return BrazeDisplayInAppMessageEnabledResponse
  }
}
