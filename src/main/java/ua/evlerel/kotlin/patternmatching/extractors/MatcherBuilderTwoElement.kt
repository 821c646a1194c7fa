/*
 * Chain step for a two-element case: guards and the action take the value first, then both parts.
 */
package ua.evlerel.kotlin.patternmatching.extractors

interface MatcherBuilderTwoElement<F, E1, E2, RESULT> {
    infix fun and(predicate: (F, E1, E2) -> Boolean): MatcherBuilderTwoElement<F, E1, E2, RESULT>
    fun then(action: (F, E1, E2) -> RESULT)
}
