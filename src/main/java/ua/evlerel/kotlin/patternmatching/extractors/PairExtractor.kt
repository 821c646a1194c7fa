/*
 * Splits a value into two parts, or returns null when it does not match.
 */
package ua.evlerel.kotlin.patternmatching.extractors

interface PairExtractor<From, To1, To2> {
    data class Pair<To1, To2>(val first: To1, val second: To2)

    fun unapply(from: From): Pair<To1, To2>?
}
