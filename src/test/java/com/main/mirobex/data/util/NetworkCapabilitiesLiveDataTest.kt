/*
 * This test drives NetworkCapabilitiesLiveData with a lifecycle moved by hand. The live data
 * registers a network callback only once the owner is started, publishes a NetworkState from
 * capability callbacks, skips a state equal to the last one, publishes Disconnected on a
 * connectivity broadcast when there is no active network, and unregisters the callback on stop.
 * The test uses a plain Application, so the app's own start-up does not run.
 */
package com.main.mirobex.data.util

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The plain Application keeps the app's start-up steps out of this test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkCapabilitiesLiveDataTest {

    /** A lifecycle the test moves by hand. */
    private class TestOwner : LifecycleOwner {
        /**
         * Only LifecycleEventObserver is supported; the casts in addObserver and removeObserver
         * throw ClassCastException for any other kind of observer.
         */
        private val observers = mutableListOf<LifecycleEventObserver>()
        private var state = Lifecycle.State.INITIALIZED
        override val lifecycle: Lifecycle = object : Lifecycle() {
            override val currentState get() = state
            override fun addObserver(observer: LifecycleObserver) {
                observers += observer as LifecycleEventObserver
            }
            override fun removeObserver(observer: LifecycleObserver) {
                observers -= observer as LifecycleEventObserver
            }
        }

        /**
         * The state is set before observers are notified, so an observer that reads currentState
         * sees the new state. The list is copied so that observers can remove themselves during
         * dispatch without a ConcurrentModificationException.
         */
        fun move(event: Lifecycle.Event) {
            state = event.targetState
            observers.toList().forEach { it.onStateChanged(this, event) }
        }
    }

    @Test
    fun publishesTheActiveNetworkWhileObserved() {
        val context = RuntimeEnvironment.getApplication()
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val shadow = shadowOf(connectivityManager)
        val liveData = NetworkCapabilitiesLiveData(context, connectivityManager)
        val states = mutableListOf<NetworkState>()
        val owner = TestOwner()
        // observe registers with the owner's lifecycle; the observer stays inactive until the
        // owner is STARTED.
        liveData.observe(owner) { states += it }

        owner.move(Lifecycle.Event.ON_CREATE)
        // CREATED is not yet active, so no callback has been registered.
        assertTrue(shadow.networkCallbacks.isEmpty())
        owner.move(Lifecycle.Event.ON_START)
        // Exactly one callback is registered once the owner reaches STARTED.
        val callback = shadow.networkCallbacks.single()

        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // WIFI transport plus the internet capability maps to Connected([WIFI], hasInternet =
        // true).
        callback.onCapabilitiesChanged(connectivityManager.activeNetwork!!, wifi)
        ShadowLooper.idleMainLooper()
        // The same state again is not published.
        callback.onCapabilitiesChanged(connectivityManager.activeNetwork!!, wifi)
        ShadowLooper.idleMainLooper()
        // With no active network, the CONNECTIVITY_ACTION broadcast leads to Disconnected.
        shadow.setActiveNetworkInfo(null)
        context.sendBroadcast(android.content.Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        ShadowLooper.idleMainLooper()

        assertEquals(
            listOf(NetworkState.Connected(listOf(NetworkTransport.WIFI), hasInternet = true), NetworkState.Disconnected),
            states
        )
        // Stopping makes the live data inactive, and the callback is unregistered.
        owner.move(Lifecycle.Event.ON_STOP)
        assertTrue(shadow.networkCallbacks.isEmpty())
    }
}
