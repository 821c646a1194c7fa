/*
 * Matches a list of exactly one element and extracts that element; a list of any other size yields
 * null.
 */
package ua.evlerel.kotlin.patternmatching

import ua.evlerel.kotlin.patternmatching.extractors.SingleExtractor

class OneElementListExtractor<T> : SingleExtractor<List<T>, T> {
    override fun unapply(from: List<T>): SingleExtractor.Single<T>? = if (from.size == 1) {
        SingleExtractor.Single(from.first())
    } else null
}
