/*
 * Matches a list only when it is empty, extracting nothing from it.
 */
package ua.evlerel.kotlin.patternmatching

import ua.evlerel.kotlin.patternmatching.extractors.EmptyExtractor

class NoElementListExtractor<T> : EmptyExtractor<List<T>> {
    override fun unapply(from: List<T>): Boolean = from.isEmpty()
}
