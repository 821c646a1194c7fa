/*
 * Adds a caseE overload for SingleExtractor. It returns a live one-element builder only when the
 * context is unfulfilled, the value is a FROM and unapply returns a Single.
 */
package ua.evlerel.kotlin.patternmatching.extractors

import ua.evlerel.kotlin.patternmatching.PatternMatching.MatchContext

inline infix fun <reified FROM, RESULT, EXTRACTED> MatchContext<RESULT>.caseE(extractor: SingleExtractor<FROM, EXTRACTED>): MatcherBuilderOneElement<FROM, EXTRACTED, RESULT> =
        when {
            fulfilled -> FailedMatcherBuilderExtractedOneElement()
            // The element is unwrapped from Single before it is stored. Because of the wrapper,
            // Single(null) still counts as a match, while a bare null return does not.
            value is FROM -> extractor.unapply(value)?.let { MatcherBuilderExtractedOneElement(this, it.value, value) } ?: FailedMatcherBuilderExtractedOneElement()
            else -> FailedMatcherBuilderExtractedOneElement()
        }
