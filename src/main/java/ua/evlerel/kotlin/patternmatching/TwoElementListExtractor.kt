/*
 * Matches a list of exactly two elements and extracts them as a pair; a list of any other size
 * yields null.
 */
package ua.evlerel.kotlin.patternmatching

import ua.evlerel.kotlin.patternmatching.extractors.PairExtractor

class TwoElementListExtractor<T> : PairExtractor<List<T>, T, T> {
    override fun unapply(from: List<T>): PairExtractor.Pair<T, T>? = if (from.size == 2) {
        val first = from.first()
        val last = from.last()
        PairExtractor.Pair(first, last)
    } else null
}
