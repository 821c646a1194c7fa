/*
 * Builder for a three-element case that did not match: and returns this unchanged, and then never
 * runs its action.
 */
package ua.evlerel.kotlin.patternmatching.extractors

class FailedMatcherBuilderExtractedThreeElement<F, E1, E2, E3, RESULT> : MatcherBuilderThreeElement<F, E1, E2, E3, RESULT> {
    override fun and(predicate: (F, E1, E2, E3) -> Boolean) = this
    override fun then(action: (F, E1, E2, E3) -> RESULT) {}
}
