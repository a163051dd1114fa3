package datadog

import com.main.mirobex.MiroBexApplication

/**
 * The start-up step in the fourteenth slot of the start-up list: the tracked-action pipeline
 * ([ActionPipelineInitializer]).
 */
interface ActionPipelineStep : MiroBexApplication.ApplicationInitializer
