/*
 * Splits a non-empty list into its first element and the remaining elements; an empty list yields
 * null, so the case fails.
 */
package ua.evlerel.kotlin.patternmatching

import ua.evlerel.kotlin.patternmatching.extractors.PairExtractor

class OneElementAndTailListExtractor<T> : PairExtractor<List<T>, T, List<T>> {
    override fun unapply(from: List<T>): PairExtractor.Pair<T, List<T>>? = if (from.isNotEmpty()) {
        val first = from.first()
        // takeLast(size - 1) drops only the first element: [1, 2, 3] leaves [2, 3], and [1] leaves
        // an empty list.
        val rest = from.takeLast(from.size - 1)
        PairExtractor.Pair(first, rest)
    } else null
}
