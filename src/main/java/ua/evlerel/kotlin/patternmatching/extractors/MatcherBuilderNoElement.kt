/*
 * Chain step for a case with no extracted parts: zero or more and guards, then one action.
 */
package ua.evlerel.kotlin.patternmatching.extractors

interface MatcherBuilderNoElement<FROM, RESULT> {
    infix fun and(predicate: (FROM) -> Boolean): MatcherBuilderNoElement<FROM, RESULT>
    fun then(action: (FROM) -> RESULT)
}
