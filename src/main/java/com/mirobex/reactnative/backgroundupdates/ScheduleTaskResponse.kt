/*
 * Declares a field-less singleton Source named as the schedule-task response.
 */
package com.mirobex.reactnative.backgroundupdates

import records.Source

object ScheduleTaskResponse : Source
