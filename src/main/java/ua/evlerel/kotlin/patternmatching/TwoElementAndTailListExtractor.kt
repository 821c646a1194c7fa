/*
 * Splits a list of two or more elements into its first two elements and the rest; shorter lists
 * yield null.
 */
package ua.evlerel.kotlin.patternmatching

import ua.evlerel.kotlin.patternmatching.extractors.TripleExtractor

class TwoElementAndTailListExtractor<T> : TripleExtractor<List<T>, T, T, List<T>> {
    override fun unapply(from: List<T>): TripleExtractor.Triple<T, T, List<T>>? = if (from.size > 1) {
        val first = from[0]
        val second = from[1]
        // For example, [1, 2, 3, 4] gives rest [3, 4], while [1, 2] gives an empty rest.
        val rest = from.takeLast(from.size - 2)
        TripleExtractor.Triple(first, second, rest)
    } else null
}
