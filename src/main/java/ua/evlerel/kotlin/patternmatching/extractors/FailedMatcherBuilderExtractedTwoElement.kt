/*
 * Builder for a two-element case that did not match: and returns this unchanged, and then never
 * runs its action.
 */
package ua.evlerel.kotlin.patternmatching.extractors

class FailedMatcherBuilderExtractedTwoElement<F, E1, E2, RESULT> : MatcherBuilderTwoElement<F, E1, E2, RESULT> {
    override fun and(predicate: (F, E1, E2) -> Boolean) = this
    override fun then(action: (F, E1, E2) -> RESULT) {}
}
