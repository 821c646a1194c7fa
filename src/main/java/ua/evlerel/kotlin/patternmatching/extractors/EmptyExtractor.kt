/*
 * Tests a value against a pattern that binds nothing, answering only yes or no.
 */
package ua.evlerel.kotlin.patternmatching.extractors

interface EmptyExtractor<From> {
    fun unapply(from: From): Boolean
}
