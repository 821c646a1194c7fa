/*
 * Builder for a no-element case that did not match: and returns itself and then does nothing.
 */
package ua.evlerel.kotlin.patternmatching.extractors

class FailedMatcherBuilderExtractedNoElement<FROM, RESULT> : MatcherBuilderNoElement<FROM, RESULT> {
    override infix fun and(predicate: (FROM) -> Boolean) = this
    override fun then(action: (FROM) -> RESULT) {}
}
