/*
 * Holds a value that matched a no-element case. Guards added with and can still reject it, and
 * then writes the action's result into the shared match context.
 */
package ua.evlerel.kotlin.patternmatching.extractors

import ua.evlerel.kotlin.patternmatching.PatternMatching.MatchContext

class MatcherBuilderExtractedNoElement<FROM, RESULT>(private val matchContext: MatchContext<RESULT>,
                                          private val value: FROM) : MatcherBuilderNoElement<FROM, RESULT> {
    /**
     * A guard that fails, or a context already fulfilled, swaps in the no-op builder, so the then
     * that follows is ignored.
     */
    override infix fun and(predicate: (FROM) -> Boolean): MatcherBuilderNoElement<FROM, RESULT> =
            if (!matchContext.fulfilled && predicate.invoke(value)) this
            else FailedMatcherBuilderExtractedNoElement<FROM, RESULT>()

    override fun then(action: (FROM) -> RESULT) {
        // Sets fulfilled before the action runs, so later cases are skipped even if the action
        // throws.
        matchContext.fulfilled = true
        matchContext.result = action.invoke(value)
    }
}
