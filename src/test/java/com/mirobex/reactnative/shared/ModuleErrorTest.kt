/*
 * Checks that ModuleError turns every module's error-code enum into a coded exception whose code
 * is the enum's declared key. It also checks that a string code, a message and a cause pass
 * through unchanged, and that converting the error for JavaScript gives a map of code, message and
 * details with no cause. The first test builds one flat list of (entry, key) pairs from all ten
 * code enums, so an enum is only covered once it is appended there.
 */
package com.mirobex.reactnative.shared

import com.mirobex.reactnative.aldabex.AldabexErrorCode
import com.mirobex.reactnative.appupdates.AppUpdatesErrorCode
import com.mirobex.reactnative.elbenor.ElbeNorErrorCode
import com.mirobex.reactnative.googlesignin.GoogleSignInErrorCode
import com.mirobex.reactnative.lanvetec.LanvetecErrorCode
import com.mirobex.reactnative.liveactivity.LiveActivityErrorCode
import com.mirobex.reactnative.packagecheck.PackageCheckErrorCode
import com.mirobex.reactnative.payments.PaymentsErrorCode
import com.mirobex.reactnative.pelsanex.PelsaNexErrorCode
import com.mirobex.reactnative.smsverification.SmsVerificationErrorCode
import expo.modules.kotlin.types.JSTypeConverter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class ModuleErrorTest {

    @Test
    fun enumCodesReachJavaScriptAsTheirDeclaredKeys() {
        // Each entry is paired with its own key property, so the expected code comes from the enum
        // itself rather than from a string copied into the test.
        val declared: List<Pair<Enum<*>, String>> =
            AldabexErrorCode.entries.map { it to it.key } +
                AppUpdatesErrorCode.entries.map { it to it.key } +
                ElbeNorErrorCode.entries.map { it to it.key } +
                GoogleSignInErrorCode.entries.map { it to it.key } +
                LanvetecErrorCode.entries.map { it to it.key } +
                LiveActivityErrorCode.entries.map { it to it.key } +
                PackageCheckErrorCode.entries.map { it to it.key } +
                PaymentsErrorCode.entries.map { it to it.key } +
                PelsaNexErrorCode.entries.map { it to it.key } +
                SmsVerificationErrorCode.entries.map { it to it.key }

        for ((code, key) in declared) {
            assertEquals(key, ModuleError(code, "failed").toCodedException().code)
        }
    }

    @Test
    fun codedExceptionKeepsStringCodeMessageAndCause() {
        val cause = IllegalStateException("no session")
        // The cause's message is passed as the message, so the exception's message and its cause's
        // message must agree.
        val coded = ModuleError("E_AUTH_UNKNOWN_ERROR", cause.message, cause = cause).toCodedException()

        assertEquals("E_AUTH_UNKNOWN_ERROR", coded.code)
        assertEquals("no session", coded.message)
        assertSame(cause, coded.cause)
    }

    @Test
    fun errorAsRecordCarriesCodeMessageAndDetailsButNotTheCause() {
        val error = ModuleError(
            ElbeNorErrorCode.NetworkError,
            "timeout",
            mapOf("sdkErrorCode" to "-3"),
            RuntimeException("socket"),
        )

        // Expects exactly three keys: the enum entry becomes its key string, the details map is
        // nested as given, and the RuntimeException cause gets no entry.
        assertEquals(
            mapOf("code" to "E_INTEGRITY_NETWORK", "message" to "timeout", "details" to mapOf("sdkErrorCode" to "-3")),
            JSTypeConverter.convertToJSValue(error),
        )
    }
}
