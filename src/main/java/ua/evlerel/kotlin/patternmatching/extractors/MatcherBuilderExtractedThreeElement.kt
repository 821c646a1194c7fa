/*
 * Holds a matched value with the three parts an extractor pulled from it. Guards and the final
 * action receive the value followed by those parts in order. Only then writes to the shared
 * context.
 */
package ua.evlerel.kotlin.patternmatching.extractors

import ua.evlerel.kotlin.patternmatching.PatternMatching.MatchContext

/**
 * The parts stay in their Triple wrapper and are spread into separate arguments on each call.
 */
class MatcherBuilderExtractedThreeElement<F, E1, E2, E3, RESULT>(private val matchContext: MatchContext<RESULT>,
                                               private val extracted: TripleExtractor.Triple<E1, E2, E3>,
                                               private val value: F) : MatcherBuilderThreeElement<F, E1, E2, E3, RESULT> {
    /**
     * Runs the guard only while the context is unfulfilled. A false result turns the rest of the
     * chain into no-ops.
     */
    override fun and(predicate: (F, E1, E2, E3) -> Boolean): MatcherBuilderThreeElement<F, E1, E2, E3, RESULT> =
            if (!matchContext.fulfilled && predicate.invoke(value, extracted.first, extracted.second, extracted.third)) this
            else FailedMatcherBuilderExtractedThreeElement()

    override fun then(action: (F, E1, E2, E3) -> RESULT) {
        // Fulfilled is set before the action, so an exception from the action still leaves the
        // match marked as taken.
        matchContext.fulfilled = true
        matchContext.result = action.invoke(value, extracted.first, extracted.second, extracted.third)
    }
}
