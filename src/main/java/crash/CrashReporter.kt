package crash

import com.main.mirobex.MiroBexApplication

/**
 * The start-up step in the sixteenth slot of the start-up list: the finished-trace pipeline
 * ([TracePipelineInitializer]).
 */
interface CrashReporter : MiroBexApplication.ApplicationInitializer
