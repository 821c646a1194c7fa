/*
 * Splits a value into three parts, or returns null when it does not match.
 */
package ua.evlerel.kotlin.patternmatching.extractors

interface TripleExtractor<From, To1, To2, To3> {
    data class Triple<To1, To2, To3>(val first: To1, val second: To2, val third: To3)

    fun unapply(from: From): Triple<To1, To2, To3>?
}
