// Stand-in for androidx.work.WorkQuery (work-runtime, an AAR): which work getWorkInfos answers for.
package androidx.work

/**
 * Only unique names; WorkManager's adds ids, tags and states.
 */
class WorkQuery private constructor(internal val uniqueWorkNames: List<String>) {
    class Builder private constructor(private val uniqueWorkNames: List<String>) {
        fun build(): WorkQuery = WorkQuery(uniqueWorkNames)

        companion object {
            @JvmStatic
            fun fromUniqueWorkNames(uniqueWorkNames: List<String>): Builder = Builder(uniqueWorkNames)
        }
    }
}
