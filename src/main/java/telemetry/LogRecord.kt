/*
 * Defines four sealed kinds of log record sharing a prefix, message and string attribute map.
 * Equality requires the same concrete class, prefix and message. After that, error records are
 * decided by their throwables' class and message, metric records by their attributes without the
 * response-time entry, and the other kinds by their full attributes. hashCode follows the same
 * choices, so equal records hash alike. When attribute maps differ, equals prints the differing
 * keys and values before returning false.
 */
package telemetry

sealed class LogRecord(val prefix: String,
                val message: String,
                val attributes: Map<String, String>) {

    /**
     * The prefix gains a Metric tag and the event-name attribute. For example, prefix "p" with
     * event name "login" becomes "p[Metric][login]", and a missing event name shows as "null".
     */
    class MetricRecord(prefix: String,
                       msg: String,
                       attrs: Map<String, String>) :
        LogRecord(prefix = "$prefix[Metric][${attrs[MetricAttributes.MetricKey.EVENT_NAME.key]}]",
            message = msg,
            attributes = attrs)

    class MessageRecord(prefix: String,
                        msg: String,
                        attrs: Map<String, String>) :
        LogRecord(prefix = prefix,
            message = msg,
            attributes = attrs)

    class PlainLogRecord(prefix: String,
                         msg: String,
                         attrs: Map<String, String>) :
        LogRecord(prefix = prefix,
            message = msg,
            attributes = attrs)

    /**
     * The throwable is kept outside the attribute map, and equals and hashCode compare it only by
     * class and message.
     */
    class ErrorLogRecord(prefix: String,
                         msg: String,
                         val throwable: Throwable?,
                         attrs: Map<String, String>) :
        LogRecord(prefix = prefix,
            message = msg,
            attributes = attrs) {

        /**
         * The throwable follows a blank line, and a null throwable prints as "null".
         */
        override fun toString(): String {
            return "$prefix\t$message\n\n$throwable"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same subclass, so a MessageRecord never equals a PlainLogRecord with
        // identical fields.
        if (other == null || javaClass != other.javaClass) return false

        other as LogRecord

        // Compare prefix and message first
        if (prefix != other.prefix) return false
        if (message != other.message) return false

        var currentMap = attributes
        var otherMap = other.attributes
        // For ErrorLogRecord, the throwables decide the result
        if (this is ErrorLogRecord && other is ErrorLogRecord) {
            // Attributes are never compared on this path, so two error records with the same
            // prefix, message, throwable class and throwable message are equal even when their
            // maps differ.
            if (throwable == null) return other.throwable == null
            if (other.throwable == null) return false
            // Compare throwable types and messages instead of object identity
            return throwable::class == other.throwable::class &&
                        throwable.message == other.throwable.message
        }

        // Metrics are compared without their response time
        if (this is MetricRecord && other is MetricRecord) {
            // Without the response-time key, two metrics that differ only in timing still compare
            // equal.
            currentMap = this.attributes.filterKeys {
                it != MetricAttributes.MetricKey.RESPONSE_TIME_MS.key
            }

            otherMap = other.attributes.filterKeys {
                it != MetricAttributes.MetricKey.RESPONSE_TIME_MS.key
            }
        }

        val sortedCurrentMap = currentMap
        val sortedOtherMap = otherMap
        if (sortedCurrentMap != sortedOtherMap) {
            println("Maps are different:")
            sortedCurrentMap.keys.filter { !sortedOtherMap.keys.contains(it) }.forEach {
                println("Key '$it' only in first map with value: ${sortedCurrentMap[it]}")
            }
            sortedOtherMap.keys.filter { !sortedCurrentMap.keys.contains(it) }.forEach {
                println("Key '$it' only in second map with value: ${sortedOtherMap[it]}")
            }

            // Only keys in both maps are checked for differing values, because keys held by one
            // map alone were reported above.
            val commonKeys = sortedCurrentMap.keys intersect sortedOtherMap.keys
            for (key in commonKeys) {
                val value1 = sortedCurrentMap[key]
                val value2 = sortedOtherMap[key]
                if (value1 != value2) {
                    println("Value different for key '$key': '$value1' vs '$value2'")
                }
            }
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = prefix.hashCode()
        result = 31 * result + message.hashCode()
        // Attributes count as equals compares them: none for errors, metrics without response time.
        result = 31 * result + when (this) {
            is ErrorLogRecord -> 0
            is MetricRecord -> attributes.filterKeys { it != MetricAttributes.MetricKey.RESPONSE_TIME_MS.key }.hashCode()
            else -> attributes.hashCode()
        }

        // Add throwable info to hash code
        if (this is ErrorLogRecord) {
            // A null throwable adds 0, which matches equals treating two null throwables as equal.
            result = 31 * result + (throwable?.let {
                it::class.hashCode() * 31 + (it.message?.hashCode() ?: 0)
            } ?: 0)
        }

        return result
    }

    override fun toString(): String {
        return "$prefix\t$message"
    }
}
