// Stand-in for androidx.work.Configuration (work-runtime, an AAR): WorkManager's set-up. The
// stand-in has no settings; the default configuration is what the app builds.
package androidx.work

class Configuration private constructor() {
    class Builder {
        fun build(): Configuration = Configuration()
    }
}
