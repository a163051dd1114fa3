/*
 * Drives the Datadog React Native modules the way JavaScript calls them: ModuleHost.call takes a
 * module name, a function name and a JSON argument array, and each test checks whether the call
 * resolved or rejected and what Datadog.sent and Logger.sent then hold. setUp stops the SDK and
 * empties both records before registering the package's modules, and tearDown destroys the host
 * and resets the SDK and verbosity, because that state outlives a single test. resolved and
 * rejected assert the outcome and return its value or error code, while kept flattens the SDK
 * record into "feature type name" strings for order checks.
 */
package com.datadog.reactnative

import android.app.Application
import android.util.Log
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.datadog.android.Datadog
import com.datadog.android.log.Logger
import com.datadog.android.privacy.TrackingConsent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import reacthost.CallResult
import reacthost.ModuleHost
import sdkconfig.SdkSettings

/** The Datadog modules as JavaScript calls them, and what the Datadog SDK stand-in keeps. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatadogBridgeTest {
    /**
     * JUnit creates a new instance per test, so each test gets its own host.
     */
    private val host = ModuleHost(RuntimeEnvironment.getApplication())

    @Before
    fun setUp() {
        Datadog.stopInstance()
        Datadog.clearSent()
        Logger.clearSent()
        // register takes ReactContextBaseJavaModule, hence the cast of each created module.
        DdSdkReactNativePackage().createNativeModules(host.reactContext)
            .forEach { host.register(it as ReactContextBaseJavaModule) }
    }

    @After
    fun tearDown() {
        host.destroy()
        Datadog.stopInstance()
        // Undoes a verbosity set through initialize, such as the warn level in the consent test.
        SdkSettings.setVerbosity(Int.MAX_VALUE)
    }

    private fun call(module: String, function: String, arguments: String) = host.call(module, function, arguments)

    private fun resolved(module: String, function: String, arguments: String): Any? {
        val result = call(module, function, arguments)
        // The message carries the call and its actual result, so a failure shows why the call did
        // not resolve.
        assertTrue("$module.$function $arguments: $result", result is CallResult.Resolved)
        return (result as CallResult.Resolved).value
    }

    private fun rejected(module: String, function: String, arguments: String): String {
        val result = call(module, function, arguments)
        assertTrue("$module.$function $arguments: $result", result is CallResult.Rejected)
        return (result as CallResult.Rejected).code
    }

    /**
     * more is spliced inside the configuration object, so it must begin with a comma.
     */
    private fun initialize(more: String = "") =
        resolved("DdSdk", "initialize", """[{"clientToken":"pub-token","env":"staging"$more}]""")

    private fun kept() = Datadog.sent.map { "${it.feature} ${it.type} ${it.name}" }

    @Test
    fun eachModuleAnswersAndTheSdkKeepsWhatItWasSent() {
        // All five modules come from the one package, in this order.
        assertEquals(listOf("DdSdk", "DdLogs", "DdRum", "DdTrace", "DdFlags"), host.moduleNames)
        initialize()
        assertTrue(Datadog.isInitialized())

        // JSON numbers come back as Double, which is why items is checked as 2.0.
        resolved("DdLogs", "info", """["Cart opened",{"items":2}]""")
        resolved("DdLogs", "errorWithError", """["Payment failed","TypeError","card declined","at pay()",{}]""")
        resolved("DdRum", "startView", """["cart-1","Cart",{},1000]""")
        // Stopping at 4000 a view started at 1000 gives time_spent_ms 3000.
        resolved("DdRum", "stopView", """["cart-1",{},4000]""")
        // startSpan resolves with the span's id, which finishSpan needs; 5250 - 5000 gives
        // duration_ms 250.
        val spanId = resolved("DdTrace", "startSpan", """["checkout",{"step":"pay"},5000]""") as String
        resolved("DdTrace", "finishSpan", """["$spanId",{},5250]""")
        resolved("DdFlags", "enable", "[{}]")
        // setEvaluationContext resolves with the served flags, which here match the map given as
        // its third argument.
        assertEquals(mapOf("checkout.v2" to true), resolved("DdFlags", "setEvaluationContext", """["user-42","/cart",{"checkout.v2":true}]"""))
        // The fourth argument is a JSON string that ends up parsed into the event's context map.
        assertEquals(true, resolved("DdFlags", "trackEvaluation", """["checkout.v2","true",{"targetingKey":"user-42"},"{\"path\":\"/cart\"}",{}]"""))

        assertEquals(listOf("Cart opened", "Payment failed"), Logger.sent.map { it.message })
        assertEquals(2.0, Logger.sent[0].attributes["items"])
        assertEquals(listOf(Log.ERROR, "TypeError", "card declined", "at pay()"), Logger.sent[1].let { listOf(it.priority, it.errorKind, it.errorMessage, it.errorStack) })
        // enable and setEvaluationContext add nothing to the record; only trackEvaluation does.
        assertEquals(
            listOf("rum view_start Cart", "rum view_stop Cart", "tracing span checkout", "flags evaluation checkout.v2"),
            kept(),
        )
        assertEquals(3000L, Datadog.sent[1].attributes["time_spent_ms"])
        assertEquals(mapOf("step" to "pay", "span_id" to spanId, "duration_ms" to 250L), Datadog.sent[2].attributes)
        assertEquals(mapOf("path" to "/cart"), Datadog.sent[3].attributes["context"])
    }

    @Test
    fun initializeNeedsATokenAnEnvAndAKnownConsentAndNothingIsKeptBeforeIt() {
        // These fail validation for a missing token, an unknown consent, a verbosity that is no
        // level, and a null configuration.
        assertEquals(INVALID_ARGUMENT, rejected("DdSdk", "initialize", """[{"env":"staging"}]"""))
        assertEquals(INVALID_ARGUMENT, rejected("DdSdk", "initialize", """[{"clientToken":"t","env":"staging","trackingConsent":"maybe"}]"""))
        assertEquals(INVALID_ARGUMENT, rejected("DdSdk", "initialize", """[{"clientToken":"t","env":"staging","verbosity":"loud"}]"""))
        assertEquals(INVALID_ARGUMENT, rejected("DdSdk", "initialize", "[null]"))
        assertFalse(Datadog.isInitialized())

        // Calls before the SDK is initialized are answered, and dropped.
        resolved("DdLogs", "warn", """["early",null]""")
        resolved("DdRum", "addAction", """["tap","Buy",{},1]""")
        resolved("DdSdk", "telemetryDebug", """["early"]""")
        assertTrue(Logger.sent.isEmpty())
        assertTrue(Datadog.sent.isEmpty())

        // An upper-case consent name is accepted here, and "warn" maps to Log.WARN.
        initialize(""","trackingConsent":"PENDING","verbosity":"warn"""")
        // A second initialize resolves but changes nothing, so env stays staging.
        resolved("DdSdk", "initialize", """[{"clientToken":"other","env":"prod"}]""")
        assertEquals("staging", Datadog.configuration["env"])
        assertEquals(TrackingConsent.PENDING, Datadog.consent)
        assertEquals(Log.WARN, SdkSettings.getVerbosity())
    }

    @Test
    fun consentUserAccountAndAttributesStampWhatIsSentAfterThem() {
        initialize()
        resolved("DdSdk", "setTrackingConsent", """["not_granted"]""")
        resolved("DdSdk", "setUserInfo", """[{"id":"u-1","name":"Ada","extraInfo":{"tier":"gold"}}]""")
        // Extra info merges into the user's existing extraInfo, giving both tier and visits.
        resolved("DdSdk", "addUserExtraInfo", """[{"visits":3}]""")
        resolved("DdSdk", "setAccountInfo", """[{"id":"acc-9"}]""")
        resolved("DdSdk", "addAccountExtraInfo", """[{"plan":"team"}]""")
        resolved("DdSdk", "addAttributes", """[{"region":"eu","app":"shop"}]""")
        // addAttribute takes its value from the wrapper's value key, so cart is stored as a map.
        resolved("DdSdk", "addAttribute", """["cart",{"value":{"size":2}}]""")
        // Removing app leaves region and cart, as the entry shows below.
        resolved("DdSdk", "removeAttributes", """[["app"]]""")
        resolved("DdLogs", "info", """["after",{}]""")
        // The RUM action is stamped with the same consent, user and global attributes as the log
        // entry.
        resolved("DdRum", "addAction", """["tap","Buy",{},1]""")

        val entry = Logger.sent.single()
        assertEquals(TrackingConsent.NOT_GRANTED, entry.consent)
        assertEquals(Datadog.UserInfo("u-1", "Ada", null, mapOf("tier" to "gold", "visits" to 3.0)), entry.user)
        assertEquals(Datadog.AccountInfo("acc-9", null, mapOf("plan" to "team")), entry.account)
        assertEquals(mapOf("region" to "eu", "cart" to mapOf("size" to 2.0)), entry.globalAttributes)
        val event = Datadog.sent.single()
        assertEquals(listOf(entry.consent, entry.user, entry.globalAttributes), listOf(event.consent, event.user, event.globalAttributes))

        assertEquals(INVALID_ARGUMENT, rejected("DdSdk", "setTrackingConsent", """["yes"]"""))
        // A user without an id and, on the next line, one with a numeric email are both rejected.
        assertEquals(INVALID_ARGUMENT, rejected("DdSdk", "setUserInfo", """[{"name":"no id"}]"""))
        assertEquals(INVALID_ARGUMENT, rejected("DdSdk", "setUserInfo", """[{"id":"u-2","email":5}]"""))
        assertEquals(INVALID_ARGUMENT, rejected("DdSdk", "setAccountInfo", """[{"id":"a","extraInfo":"x"}]"""))
        // Every key to remove must be a string; the 1 makes the whole call fail.
        assertEquals(INVALID_ARGUMENT, rejected("DdSdk", "removeAttributes", """[["region",1]]"""))
        assertEquals(INVALID_ARGUMENT, rejected("DdSdk", "addAttribute", """[null,{"value":1}]"""))
        // The rejected calls left the earlier user in place.
        assertEquals("u-1", Datadog.user?.id)

        // Cleared user and account; clearAllData deletes what was kept.
        resolved("DdSdk", "clearUserInfo", "[]")
        resolved("DdSdk", "clearAccountInfo", "[]")
        // With the account cleared there is nothing to extend, so the account stays null below.
        resolved("DdSdk", "addAccountExtraInfo", """[{"plan":"solo"}]""")
        resolved("DdSdk", "clearAllData", "[]")
        assertTrue(Logger.sent.isEmpty() && Datadog.sent.isEmpty())
        resolved("DdLogs", "info", """["cleared",{}]""")
        assertEquals(listOf(null, null), Logger.sent.single().let { listOf(it.user, it.account) })
    }

    @Test
    fun telemetryGoesThroughTheInternalLoggerAndWebviewEventsByTheirType() {
        initialize()
        resolved("DdSdk", "telemetryDebug", """["bridge ready"]""")
        // telemetryError takes message, stack and kind, which become the error.stack and
        // error.kind attributes.
        resolved("DdSdk", "telemetryError", """["bridge failed","at x()","TypeError"]""")
        resolved("DdSdk", "sendTelemetryLog", """["slow frame",{"ms":40},{"onlyOnce":true}]""")
        // With onlyOnce the repeated message is dropped, so only the first, with ms 40, is kept.
        resolved("DdSdk", "sendTelemetryLog", """["slow frame",{"ms":41},{"onlyOnce":true}]""")
        // A webview event's eventType picks the feature: log goes to logs, named by its message,
        // and view goes to rum, named by the event's own type.
        resolved("DdSdk", "consumeWebviewEvent", """["{\"eventType\":\"log\",\"event\":{\"message\":\"hi\"}}"]""")
        resolved("DdSdk", "consumeWebviewEvent", """["{\"eventType\":\"view\",\"event\":{\"type\":\"view\",\"id\":7}}"]""")

        assertEquals(
            listOf(
                "telemetry debug bridge ready", "telemetry error bridge failed", "telemetry debug slow frame",
                "logs webview_log hi", "rum webview_view view",
            ),
            kept(),
        )
        assertEquals(mapOf("error.stack" to "at x()", "error.kind" to "TypeError"), Datadog.sent[1].attributes)
        assertEquals(40.0, Datadog.sent[2].attributes["ms"])
        // The webview id stays an Int 7, unlike the Double numbers that come from argument maps.
        assertEquals(7, Datadog.sent[4].attributes["id"])

        // Input that is not JSON, an event without eventType and a null stack are all rejected.
        assertEquals(INVALID_ARGUMENT, rejected("DdSdk", "consumeWebviewEvent", """["not json"]"""))
        assertEquals(INVALID_ARGUMENT, rejected("DdSdk", "consumeWebviewEvent", """["{\"event\":{}}"]"""))
        assertEquals(INVALID_ARGUMENT, rejected("DdSdk", "telemetryError", """["m",null,"k"]"""))
        // Rejected calls add nothing, so the record still holds five.
        assertEquals(5, Datadog.sent.size)
    }

    @Test
    fun eachLevelAndErrorFormReachesTheLoggerAndAMessageIsRequired() {
        initialize()
        // Clearing logcat leaves only the lines written by the calls below.
        ShadowLog.clear()
        resolved("DdLogs", "debug", """["d",null]""")
        resolved("DdLogs", "warn", """["w",{"k":"v"}]""")
        // Only the error message is given, so kind and stack stay null.
        resolved("DdLogs", "infoWithError", """["i",null,"boom",null,null]""")
        resolved("DdLogs", "warnWithError", """["ww","IOError",null,"at read()",{}]""")
        resolved("DdLogs", "debugWithError", """["dw",null,null,null,{}]""")

        assertEquals(
            listOf(Log.DEBUG to "d", Log.WARN to "w", Log.INFO to "i", Log.WARN to "ww", Log.DEBUG to "dw"),
            Logger.sent.map { it.priority to it.message },
        )
        assertEquals(setOf("DdLogs"), Logger.sent.map { it.loggerName }.toSet())
        assertEquals(listOf(null, "boom", null), Logger.sent[2].let { listOf(it.errorKind, it.errorMessage, it.errorStack) })
        // Each logcat line is the message, then a space and the attributes as a map string when
        // there are any, then each non-null error part on its own line.
        assertEquals(
            listOf("d", "w {k=v}", "i\nboom", "ww\nIOError\nat read()", "dw"),
            ShadowLog.getLogsForTag("DdLogs").map { it.msg },
        )

        // A null message is rejected in both the plain and the error form, and the count stays at
        // five.
        assertEquals(INVALID_ARGUMENT, rejected("DdLogs", "error", "[null,{}]"))
        assertEquals(INVALID_ARGUMENT, rejected("DdLogs", "errorWithError", "[null,\"k\",\"m\",\"s\",{}]"))
        assertEquals(5, Logger.sent.size)
    }

    @Test
    fun oneViewIsActiveAtATimeAndAStopMustNameIt() {
        initialize()
        resolved("DdRum", "startView", """["home","Home",{"tab":"main"},1000]""")
        // View attributes added and removed here flow into every later event of the view, so promo
        // stays and old does not.
        resolved("DdRum", "addViewAttributes", """[{"promo":"spring","old":1}]""")
        resolved("DdRum", "removeViewAttribute", """["old"]""")
        // The flag evaluation shows up only on the view's stop event, under feature_flags.
        resolved("DdRum", "addFeatureFlagEvaluation", """["banner",{"value":"spring"}]""")
        // The action type TAP is recorded as tap, and the action carries the view attributes and
        // view.name.
        resolved("DdRum", "addAction", """["TAP","Open cart",{"x":1},1500]""")
        resolved("DdRum", "addError", """["Boom","source","at x()",{},1600,null]""")
        // other is not the active view, so this stop records nothing.
        resolved("DdRum", "stopView", """["other",{},2000]""")
        // Starting cart stops Home at 3000, giving time_spent_ms 3000 - 1000 = 2000 and view.key
        // home.
        resolved("DdRum", "startView", """["cart","Cart",{},3000]""")
        // 3500 - 3000 gives 500; the stop carries only its own attributes and the key, none from
        // Home.
        resolved("DdRum", "stopView", """["cart",{"items":2},3500]""")
        // No view is active any more, so this second stop and the timing after it record nothing.
        resolved("DdRum", "stopView", """["cart",{},4000]""")
        resolved("DdRum", "addTiming", """["late"]""")

        assertEquals(
            listOf("rum view_start Home", "rum action Open cart", "rum error Boom", "rum view_stop Home", "rum view_start Cart", "rum view_stop Cart"),
            kept(),
        )
        assertEquals(
            mapOf("tab" to "main", "promo" to "spring", "x" to 1.0, "view.name" to "Home", "type" to "tap"),
            Datadog.sent[1].attributes,
        )
        assertEquals(mapOf("tab" to "main", "promo" to "spring", "view.name" to "Home", "source" to "source", "stack" to "at x()"), Datadog.sent[2].attributes)
        assertEquals(
            mapOf("tab" to "main", "promo" to "spring", "view.key" to "home", "time_spent_ms" to 2000L, "feature_flags" to mapOf("banner" to "spring")),
            Datadog.sent[3].attributes,
        )
        assertEquals(mapOf("items" to 2.0, "view.key" to "cart", "time_spent_ms" to 500L), Datadog.sent[5].attributes)
    }

    @Test
    fun resourcesAndActionsAreMatchedAndTheirNumbersAndKindsChecked() {
        initialize()
        // The method get is recorded upper-cased as GET.
        resolved("DdRum", "startResource", """["r1","get","https://api.example/cart",{"q":"a"},100]""")
        // These stops fail on a fractional status, a status of 70000, a fractional size and an
        // unknown kind, and startResource rejects the unknown method FETCH.
        assertEquals(INVALID_ARGUMENT, rejected("DdRum", "stopResource", """["r1",200.5,"xhr",10,{},150]"""))
        assertEquals(INVALID_ARGUMENT, rejected("DdRum", "stopResource", """["r1",70000,"xhr",10,{},150]"""))
        assertEquals(INVALID_ARGUMENT, rejected("DdRum", "stopResource", """["r1",200,"xhr",1.5,{},150]"""))
        assertEquals(INVALID_ARGUMENT, rejected("DdRum", "stopResource", """["r1",200,"video",-1,{},150]"""))
        assertEquals(INVALID_ARGUMENT, rejected("DdRum", "startResource", """["r2","FETCH","u",{},1]"""))
        // Size -1 is kept as null, XHR becomes xhr, and 180 - 100 gives duration_ms 80.
        resolved("DdRum", "stopResource", """["r1",404,"XHR",-1,{},180]""")
        // r1 is already stopped, so this records nothing.
        resolved("DdRum", "stopResource", """["r1",200,"xhr",12,{},190]""")

        resolved("DdRum", "startAction", """["scroll","List",{},200]""")
        resolved("DdRum", "startAction", """["tap","Other",{},210]""")
        // The stop matches the started action by the name List, takes its type swipe from the
        // stop, and measures 260 - 200 = 60.
        resolved("DdRum", "stopAction", """["swipe","List",{},260]""")
        // List has already stopped, so this records nothing.
        resolved("DdRum", "stopAction", """["tap","List",{},270]""")
        // An unknown action type, an unknown error source and a negative timestamp are all
        // rejected.
        assertEquals(INVALID_ARGUMENT, rejected("DdRum", "addAction", """["hover","x",{},1]"""))
        assertEquals(INVALID_ARGUMENT, rejected("DdRum", "addError", """["m","server","s",{},1,null]"""))
        assertEquals(INVALID_ARGUMENT, rejected("DdRum", "startView", """["k","n",{},-5]"""))

        assertEquals(listOf("rum resource https://api.example/cart", "rum action List"), kept())
        assertEquals(
            mapOf("q" to "a", "method" to "GET", "resource.key" to "r1", "status_code" to 404, "kind" to "xhr", "size" to null, "duration_ms" to 80L),
            Datadog.sent[0].attributes,
        )
        assertEquals(mapOf("type" to "swipe", "duration_ms" to 60L), Datadog.sent[1].attributes)
    }

    @Test
    fun theSessionStartsWithTheFirstRumEventAndFeatureOperationsAreMatchedByNameAndKey() {
        initialize()
        // No RUM event has been sent yet, so there is no session.
        assertNull(resolved("DdRum", "getCurrentSessionId", "[]"))
        resolved("DdRum", "startFeatureOperation", """["checkout","k1",{}]""")
        // k2 was never started, so nothing is recorded.
        resolved("DdRum", "succeedFeatureOperation", """["checkout","k2",{}]""")
        // timeout is not an accepted failure reason, so k1 stays open for the next call.
        assertEquals(INVALID_ARGUMENT, rejected("DdRum", "failFeatureOperation", """["checkout","k1","timeout",{}]"""))
        resolved("DdRum", "failFeatureOperation", """["checkout","k1","abandoned",{"attempt":2}]""")
        val session = resolved("DdRum", "getCurrentSessionId", "[]") as String

        assertEquals(listOf("rum feature_operation checkout", "rum feature_operation checkout"), kept())
        // Both operation events carry the session that the first one began.
        assertEquals(listOf(session, session), Datadog.sent.map { it.sessionId })
        val end = Datadog.sent[1].attributes
        assertEquals(listOf("k1", "end", "failed", "abandoned", 2.0), listOf(end["operation_key"], end["step"], end["status"], end["failure_reason"], end["attempt"]))

        resolved("DdRum", "stopSession", "[]")
        assertNull(resolved("DdRum", "getCurrentSessionId", "[]"))
        // After stopSession the next RUM event starts a different session.
        resolved("DdRum", "addAction", """["custom","Again",{},5]""")
        assertNotEquals(session, Datadog.sent.last().sessionId)
    }

    @Test
    fun aSpanIsFinishedOnceAndOnlyByItsId() {
        initialize()
        val query = resolved("DdTrace", "startSpan", """["db.query",{"table":"orders"},1000]""") as String
        val render = resolved("DdTrace", "startSpan", """["render",{},1000]""") as String
        assertNotEquals(query, render)
        resolved("DdTrace", "finishSpan", """["$query",{"rows":3},1040]""")
        // A second finish and an unknown id are both ignored.
        resolved("DdTrace", "finishSpan", """["$query",{},1050]""")
        resolved("DdTrace", "finishSpan", """["12345",{},1050]""")
        assertEquals(INVALID_ARGUMENT, rejected("DdTrace", "startSpan", """[null,{},1]"""))
        // A negative timestamp is rejected and render stays open, to be finished at 1100 for 100
        // ms.
        assertEquals(INVALID_ARGUMENT, rejected("DdTrace", "finishSpan", """["$render",{},-1]"""))
        resolved("DdTrace", "finishSpan", """["$render",{},1100]""")

        assertEquals(listOf("tracing span db.query", "tracing span render"), kept())
        // Start and finish attributes merge, and 1040 - 1000 gives duration_ms 40.
        assertEquals(mapOf("table" to "orders", "rows" to 3.0, "span_id" to query, "duration_ms" to 40L), Datadog.sent[0].attributes)
        assertEquals(100L, Datadog.sent[1].attributes["duration_ms"])
    }

    @Test
    fun flagsAreServedOnceEnabledOnAnInitializedSdkAndOutliveTheModule() {
        val context = """["user-42","/home",{"banner":"spring","limit":3}]"""
        // Until enabled on an initialized SDK, the no-op client serves nothing.
        assertEquals(emptyMap<String, Any?>(), resolved("DdFlags", "setEvaluationContext", context))
        resolved("DdFlags", "enable", "[{}]")
        assertEquals(emptyMap<String, Any?>(), resolved("DdFlags", "setEvaluationContext", context))
        initialize()
        // Enabling before initialize does not carry over, so enable is called again afterwards.
        assertEquals(emptyMap<String, Any?>(), resolved("DdFlags", "setEvaluationContext", context))
        resolved("DdFlags", "enable", "[{}]")
        // limit returns as 3.0 since JSON numbers are Doubles.
        assertEquals(mapOf("banner" to "spring", "limit" to 3.0), resolved("DdFlags", "setEvaluationContext", context))

        // A module of a later start serves the stored flags.
        val later = ModuleHost(RuntimeEnvironment.getApplication()).also { it.register(DdFlags(it.reactContext)) }
        try {
            assertEquals(CallResult.Resolved(null), later.call("DdFlags", "enable", "[{}]"))
            val evaluation = """["banner","autumn",{"targetingKey":"user-42"},"{\"path\":\"/home\"}",{"screen":"Home"}]"""
            // trackEvaluation resolves with the served value, while the event records both the
            // given autumn and the served spring.
            assertEquals(CallResult.Resolved("spring"), later.call("DdFlags", "trackEvaluation", evaluation))
            val notJson = """["banner","autumn",{"targetingKey":"user-42"},"path=/home",{}]"""
            assertEquals(CallResult.Rejected(INVALID_ARGUMENT, "serializedContext must be a JSON object"), later.call("DdFlags", "trackEvaluation", notJson))
            // Replacing "banner" with null leaves the flag key missing.
            assertEquals(CallResult.Rejected(INVALID_ARGUMENT, "flagKey must be a string"), later.call("DdFlags", "trackEvaluation", evaluation.replace("\"banner\"", "null")))
        } finally {
            // Destroying the second host in finally keeps it from outliving a failed assertion.
            later.destroy()
        }

        // Rejected evaluations add nothing, leaving the one recorded event.
        assertEquals(listOf("flags evaluation banner"), kept())
        assertEquals(
            mapOf(
                "screen" to "Home", "value" to "autumn", "served_value" to "spring",
                "targeting" to mapOf("targetingKey" to "user-42"), "context" to mapOf("path" to "/home"),
            ),
            Datadog.sent.single().attributes,
        )
        assertEquals(INVALID_ARGUMENT, rejected("DdFlags", "setEvaluationContext", """["user-42",null,{}]"""))
    }
}
