/*
 * Builder for a one-element case that did not match: every guard returns itself and then does
 * nothing.
 */
package ua.evlerel.kotlin.patternmatching.extractors

class FailedMatcherBuilderExtractedOneElement<F, E, RESULT> : MatcherBuilderOneElement<F, E, RESULT> {
    override infix fun and(predicate: (F, E) -> Boolean) = this
    override fun then(action: (F, E) -> RESULT) {}
}
