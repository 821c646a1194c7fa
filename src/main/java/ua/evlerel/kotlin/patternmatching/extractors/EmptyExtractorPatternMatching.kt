/*
 * Adds a caseE overload for EmptyExtractor that checks the match context's value and returns
 * either a live builder or a no-op one.
 */
package ua.evlerel.kotlin.patternmatching.extractors

import ua.evlerel.kotlin.patternmatching.PatternMatching.MatchContext

inline infix fun <reified FROM, RESULT> MatchContext<RESULT>.caseE(extractor: EmptyExtractor<FROM>): MatcherBuilderNoElement<FROM, RESULT> =
        when {
            // Once an earlier case has fired, later cases are skipped without calling unapply.
            fulfilled -> FailedMatcherBuilderExtractedNoElement()
            // The reified FROM makes this type check possible; unapply runs only when the value
            // has that type.
            value is FROM && extractor.unapply(value) -> MatcherBuilderExtractedNoElement(this, value)
            else -> FailedMatcherBuilderExtractedNoElement()
        }
