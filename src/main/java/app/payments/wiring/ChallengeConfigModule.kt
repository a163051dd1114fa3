/*
 * Wraps the given source in a new ChallengeConfig on every call; nothing here is cached.
 */
package app.payments.wiring

import authentication.ChallengeConfig
import authentication.ChallengeConfigSource

/**
 * The WeChat Pay next-action authenticator, over its source.
 */
class ChallengeConfigModule {
    fun provideChallengeConfig(source: ChallengeConfigSource): ChallengeConfig = ChallengeConfig(source)
}
