// Stands in for the Datadog SDK's RateSampler: keeps an item with the given percentage chance.
package sampling

import kotlin.random.Random

class RateSampler(private val sampleRate: Float) {
    fun sample(item: Any): Boolean = when {
        sampleRate >= 100f -> true
        sampleRate <= 0f -> false
        else -> Random.nextFloat() * 100f < sampleRate
    }
}
