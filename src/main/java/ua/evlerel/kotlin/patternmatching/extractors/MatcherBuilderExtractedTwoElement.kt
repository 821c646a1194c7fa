/*
 * Holds a matched value with the two parts its extractor returned. Guards and the action receive
 * the value first, then first and second. Then records the result and fulfils the shared context.
 */
package ua.evlerel.kotlin.patternmatching.extractors

import ua.evlerel.kotlin.patternmatching.PatternMatching.MatchContext

class MatcherBuilderExtractedTwoElement<F, E1, E2, RESULT>(private val matchContext: MatchContext<RESULT>,
                                                  private val extracted: PairExtractor.Pair<E1, E2>,
                                                  private val value: F) : MatcherBuilderTwoElement<F, E1, E2, RESULT> {
    /**
     * A false guard, or a context already fulfilled, gives the no-op builder, so the chained then
     * will not run.
     */
    override fun and(predicate: (F, E1, E2) -> Boolean): MatcherBuilderTwoElement<F, E1, E2, RESULT> =
            if (!matchContext.fulfilled && predicate.invoke(value, extracted.first, extracted.second)) this
            else FailedMatcherBuilderExtractedTwoElement()

    override fun then(action: (F, E1, E2) -> RESULT) {
        // Marking the context first keeps every later case from matching.
        matchContext.fulfilled = true
        matchContext.result = action.invoke(value, extracted.first, extracted.second)
    }
}
