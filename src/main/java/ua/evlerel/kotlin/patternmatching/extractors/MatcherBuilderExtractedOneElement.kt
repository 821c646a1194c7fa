/*
 * Holds a matched value and its single extracted element. Guards added with and see both of them,
 * and then stores the action's result in the shared context and marks the context fulfilled.
 */
package ua.evlerel.kotlin.patternmatching.extractors

import ua.evlerel.kotlin.patternmatching.PatternMatching.MatchContext

class MatcherBuilderExtractedOneElement<F, E, RESULT>(private val matchContext: MatchContext<RESULT>,
                                                       private val extractedElement: E,
                                                       private val value: F) : MatcherBuilderOneElement<F, E, RESULT> {

    /**
     * Runs the guard only while no other case has fired. A false result returns the no-op builder,
     * which drops every later guard and the final action.
     */
    override fun and(predicate: (F, E) -> Boolean): MatcherBuilderOneElement<F, E, RESULT> =
            if (!matchContext.fulfilled && predicate.invoke(value, extractedElement)) this
            else FailedMatcherBuilderExtractedOneElement()

    override fun then(action: (F, E) -> RESULT) {
        // Setting this flag stops every later case in the same match.
        matchContext.fulfilled = true
        matchContext.result = action.invoke(value, extractedElement)
    }
}
