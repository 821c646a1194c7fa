/*
 * Chain step for a one-element case: guards and the action receive the value and its element.
 */
package ua.evlerel.kotlin.patternmatching.extractors

interface MatcherBuilderOneElement<F, E, RESULT> {
    infix fun and(predicate: (F, E) -> Boolean): MatcherBuilderOneElement<F, E, RESULT>
    fun then(action: (F, E) -> RESULT)
}
