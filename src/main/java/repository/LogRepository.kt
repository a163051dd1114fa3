/*
 * Each defaultRepository() call returns a fresh repository that delegates every ActionProcessor
 * call to its own new EventRouter.
 */
package repository

import actioncore.ActionProcessor
import logging.events.EventRouter

/** A log repository, as the logger's settings hold it. */
interface LogRepository : ActionProcessor {
    companion object {
        /** A new repository that routes log events by their destinations. */
        fun defaultRepository(): LogRepository = object : LogRepository, ActionProcessor by EventRouter() {}
    }
}
