/*
 * Chain step for a three-element case: guards and the action take the value first, then its three
 * parts.
 */
package ua.evlerel.kotlin.patternmatching.extractors

interface MatcherBuilderThreeElement<F, E1, E2, E3, RESULT> {
    infix fun and(predicate: (F, E1, E2, E3) -> Boolean): MatcherBuilderThreeElement<F, E1, E2, E3, RESULT>
    fun then(action: (F, E1, E2, E3) -> RESULT)
}
