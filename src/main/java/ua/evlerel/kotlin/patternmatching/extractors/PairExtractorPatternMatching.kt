/*
 * Adds a caseE overload for PairExtractor. It type-checks the context's value, asks the extractor
 * for its two parts and returns a live builder on success. It returns a no-op builder when the
 * context is already fulfilled, the type is wrong or the extractor returns null.
 */
package ua.evlerel.kotlin.patternmatching.extractors

import ua.evlerel.kotlin.patternmatching.PatternMatching.MatchContext

inline infix fun <reified FROM, RESULT, E1, E2> MatchContext<RESULT>.caseE(extractor: PairExtractor<FROM, E1, E2>): MatcherBuilderTwoElement<FROM, E1, E2, RESULT> =
        when {
            fulfilled -> FailedMatcherBuilderExtractedTwoElement()
            value is FROM -> {
                // A null from unapply means no match. Otherwise the live builder gets the Pair
                // together with the original value.
                extractor.unapply(value)?.let { MatcherBuilderExtractedTwoElement(this, it, value) } ?: FailedMatcherBuilderExtractedTwoElement()
            }
            else -> FailedMatcherBuilderExtractedTwoElement()
        }
