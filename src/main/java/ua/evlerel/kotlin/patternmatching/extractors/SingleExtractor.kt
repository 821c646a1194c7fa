/*
 * Pulls one part out of a value, or returns null when it does not match.
 */
package ua.evlerel.kotlin.patternmatching.extractors

interface SingleExtractor<From, To> {
    data class Single<To>(val value: To)

    fun unapply(from: From): Single<To>?
}
