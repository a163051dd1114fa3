/*
 * Runs as the process-wide Android Application: it may skip startup entirely, otherwise records
 * launch time, runs a dependency hook and a pluggable initializer, caches one activity-scoped
 * component per activity, and reports memory-trim callbacks. onCreate sets the order: launch time,
 * initializeDependencies, super.onCreate, then the initializer. mainComponent and
 * applicationInitializer are lateinit, so reading either before it is assigned throws.
 */
package com.main.mirobex

import app.di.BackupComponentProvider
import app.di.ActivityHolder
import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentActivity
import concurrency.ApplicationScopeProvider
import di.ActivityComponent
import di.MainComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import sdk.lifecycle.TrimMemoryEvent
import logging.AppLogger
import app.logging.LogDestination
import memory.MemoryState
import memorymonitor.MemoryStateProvider
import startup.StartupGuard
import tracking.EventTracker

open class MiroBexApplication :
    Application(),
    BackupComponentProvider,
    ApplicationScopeProvider {
    lateinit var mainComponent: MainComponent

    // Activity components keyed by the activity's hash code
    private val activityComponents = hashMapOf<String, ActivityComponent>()
    override val component get() = mainComponent

    /**
     * The key is the activity's hashCode as a string, so releaseActivityComponent must get the
     * same instance to remove the entry.
     */
    fun getActivityComponent(activity: Activity) = getOrCreateActivityComponent(activity.hashCode().toString(), activity)

    fun getOrCreateActivityComponent(
        activityId: String,
        activity: Activity
    ) = if (activityComponents.containsKey(activityId)) {
        activityComponents[activityId]!!
    } else {
        // The cast throws ClassCastException for any activity that is not a FragmentActivity. The
        // new component is stored, so later calls with the same id return it.
        mainComponent.createActivityComponent(ActivityHolder(activity as FragmentActivity, activity))
            .also { activityComponents[activityId] = it }
    }

    open fun initializeDependencies() {
    }

    lateinit var applicationInitializer: ApplicationInitializer

    /**
     * SupervisorJob keeps one failing child from cancelling the others, and Main.immediate runs
     * launched work at once when already on the main thread.
     */
    override val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    fun initializeApplication() {
        applicationInitializer.initialize(this)
    }

    fun releaseActivityComponent(activity: Activity) {
        removeActivityComponent(activity.hashCode().toString())
    }

    fun removeActivityComponent(activityId: String) {
        activityComponents.remove(activityId)
    }

    override fun onCreate() {
        // Startup is skipped entirely when the guard reports so for this process
        if (StartupGuard.shouldSkip(this)) return
        recordLaunchTime()
        initializeDependencies()
        super.onCreate()
        this.initializeApplication()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Memory state is read when the callback fires and sent with the level in the tracked
        // event.
        val memoryState: MemoryState = MemoryStateProvider.memoryState()
        AppLogger.log("MiroBexApplication", "onTrimMemory level=$level", LogDestination.DATADOG)
        EventTracker.dispatch(TrimMemoryEvent(level, memoryState))
    }

    interface ApplicationInitializer {
        fun initialize(context: Context)
    }

    companion object {
        /**
         * Stays 0 until recordLaunchTime runs, so it remains 0 in a process where the guard skips
         * startup.
         */
        var launchTimeMillis: Long = 0L
            private set

        fun recordLaunchTime() {
            launchTimeMillis = System.currentTimeMillis()
        }
    }
}
