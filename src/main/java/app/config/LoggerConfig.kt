/*
 * Holds optional lifecycle callbacks, any of which may stay null, and a log repository that
 * defaults to LogRepository.defaultRepository().
 */
package app.config

import repository.LogRepository

class LoggerConfig(
    val onInit: (() -> Unit?)? = null,
    var repository: LogRepository = LogRepository.defaultRepository(),
    var onOpen: (() -> Unit?)? = null,
    var onClose: (() -> Unit?)? = null,
    var onError: (() -> Unit?)? = null,
    val onRetry: (() -> Unit?)? = null,
    var onDone: (() -> Unit?)? = null,
)
