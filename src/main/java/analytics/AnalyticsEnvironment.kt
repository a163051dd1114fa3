/*
 * Maps a build flavor name to one of three analytics environments and resolves each environment to
 * a base URL, which a JVM system property can override for all of them.
 */
package analytics

internal enum class AnalyticsEnvironment {
    DEV,
    UAT,
    PRODUCTION;

    internal fun analyticsUrl(): String{
        // The setting, when present, points every environment at that server (this machine's).
        System.getProperty(URL_SETTING)?.let { return it }
        return when(this){
            DEV -> ANALYTICS_ENV_DEVELOPMENT
            UAT -> ANALYTICS_ENV_STAGING
            PRODUCTION -> ANALYTICS_ENV_PRODUCTION

        }
    }
    companion object {
        const val URL_SETTING = "mirobex.analytics.url"
        const val ANALYTICS_ENV_DEVELOPMENT = "https://analytics-dev.example"
        const val ANALYTICS_ENV_PRODUCTION = "https://analytics.example"
        const val ANALYTICS_ENV_STAGING = "https://analytics-staging.example"// UAT endpoint

        /**
         * "staging" and "uat" both give UAT, and any flavor not listed falls back to DEV, so
         * "release" gives DEV.
         */
        fun fromFlavor(flavor: String): AnalyticsEnvironment {
            return when (flavor) {
                "staging","uat" -> UAT
                "develop" -> DEV
                "production" -> PRODUCTION
                else -> DEV
            }
        }
    }

}
