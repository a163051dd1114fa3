package datadog

import com.main.mirobex.MiroBexApplication

/**
 * The start-up step in the fourteenth slot of the start-up list. The app holds no implementation of
 * it, so the graph passes none and the list skips the slot.
 */
interface DataDogLogger : MiroBexApplication.ApplicationInitializer
