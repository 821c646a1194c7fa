/*
 * Runs a value through a sequence of case declarations inside a block and returns the result
 * recorded in a MatchContext. match creates the context for the receiver, runs the block against
 * it, and throws MatchError if fulfilled is still false afterwards. Each case overload first
 * checks the value's runtime type against its reified FROM, then asks an extractor to unapply it.
 * Success yields a builder bound to the context, the extracted parts and the value; otherwise it
 * yields a Failed builder. The small extractor classes at the end supply plain type checks,
 * membership in a set of values, a null test and an always-true fallback.
 */
package ua.evlerel.kotlin.patternmatching

import ua.evlerel.kotlin.patternmatching.extractors.EmptyExtractor
import ua.evlerel.kotlin.patternmatching.extractors.FailedMatcherBuilderExtractedNoElement
import ua.evlerel.kotlin.patternmatching.extractors.FailedMatcherBuilderExtractedOneElement
import ua.evlerel.kotlin.patternmatching.extractors.FailedMatcherBuilderExtractedThreeElement
import ua.evlerel.kotlin.patternmatching.extractors.FailedMatcherBuilderExtractedTwoElement
import ua.evlerel.kotlin.patternmatching.extractors.MatcherBuilderExtractedNoElement
import ua.evlerel.kotlin.patternmatching.extractors.MatcherBuilderExtractedOneElement
import ua.evlerel.kotlin.patternmatching.extractors.MatcherBuilderExtractedThreeElement
import ua.evlerel.kotlin.patternmatching.extractors.MatcherBuilderExtractedTwoElement
import ua.evlerel.kotlin.patternmatching.extractors.MatcherBuilderNoElement
import ua.evlerel.kotlin.patternmatching.extractors.MatcherBuilderOneElement
import ua.evlerel.kotlin.patternmatching.extractors.MatcherBuilderThreeElement
import ua.evlerel.kotlin.patternmatching.extractors.MatcherBuilderTwoElement
import ua.evlerel.kotlin.patternmatching.extractors.PairExtractor
import ua.evlerel.kotlin.patternmatching.extractors.SingleExtractor
import ua.evlerel.kotlin.patternmatching.extractors.TripleExtractor

object PatternMatching {

    /**
     * The block is run once with the context as receiver, so cases are evaluated in the order they
     * are written.
     */
    fun <RESULT> Any?.match(patterns: MatchContext<RESULT>.() -> Unit): RESULT {
        val context = MatchContext<RESULT>(this)
        patterns(context)
        if (!context.fulfilled) throw MatchError(this)
        // result is stored as RESULT? so that it can start out as null; the cast restores RESULT,
        // which lets a nullable RESULT type carry null as its answer.
        @Suppress("UNCHECKED_CAST")
        return context.result as RESULT
    }

    class MatchContext<RESULT>(
        val value: Any?,
        @PublishedApi
        internal var result: RESULT? = null,
        @PublishedApi
        internal var fulfilled: Boolean = false,
    ) {

        /**
         * Matches purely by runtime type: TypeCheckSingleExtractor never rejects, so success
         * depends only on the value is FROM check. For example, case<String>() matches "a" and
         * binds it as a String.
         */
        inline fun <reified T> case(): MatcherBuilderOneElement<T, T, RESULT> =
            case(TypeCheckSingleExtractor())

        fun caseNull(): MatcherBuilderNoElement<Any?, RESULT> =
            case(NullEmptyExtractor())

        /**
         * Matches when the value is a T equal to any of the given values, so case(1, 2) matches 2
         * but not 3.
         */
        inline fun <reified T> case(vararg values: T): MatcherBuilderOneElement<T, T, RESULT> =
            case(VarArgAnyMatchSingleExtractor(values))

        inline fun <reified FROM, EXTRACTED> case(
            extractor: SingleExtractor<FROM, EXTRACTED>
        ): MatcherBuilderOneElement<FROM, EXTRACTED, RESULT> {
            // Once fulfilled is true, every later case returns a Failed builder without touching
            // its extractor, so later extractors are never invoked.
            if (!fulfilled) {
                // The reified type check guards the call, so a value of another type never reaches
                // unapply.
                if (value is FROM) {
                    val unapplied = extractor.unapply(value)
                    // A null from unapply means the extractor declined, and control falls through
                    // to the Failed builder.
                    if (unapplied != null) return MatcherBuilderExtractedOneElement(this, unapplied.value, value)
                }
            }
            return FailedMatcherBuilderExtractedOneElement()
        }

        inline fun <reified FROM, E1, E2> case(
            extractor: PairExtractor<FROM, E1, E2>
        ): MatcherBuilderTwoElement<FROM, E1, E2, RESULT> {
            if (!fulfilled) {
                if (value is FROM) {
                    val unapplied = extractor.unapply(value)
                    if (unapplied != null) return MatcherBuilderExtractedTwoElement(this, unapplied, value)
                }
            }
            return FailedMatcherBuilderExtractedTwoElement()
        }

        inline fun <reified FROM, E1, E2, E3> case(
            extractor: TripleExtractor<FROM, E1, E2, E3>
        ): MatcherBuilderThreeElement<FROM, E1, E2, E3, RESULT> {
            if (!fulfilled) {
                if (value is FROM) {
                    val unapplied = extractor.unapply(value)
                    if (unapplied != null) return MatcherBuilderExtractedThreeElement(this, unapplied,value)
                }
            }
            return FailedMatcherBuilderExtractedThreeElement()
        }

        inline fun <reified FROM> case(
            extractor: EmptyExtractor<FROM>
        ): MatcherBuilderNoElement<FROM, RESULT> {
            if (!fulfilled) {
                if (value is FROM) {
                    if (extractor.unapply(value)) return MatcherBuilderExtractedNoElement(this, value)
                }
            }
            return FailedMatcherBuilderExtractedNoElement()
        }

        /**
         * Goes through the always-matching extractor, so this case matches whenever no earlier
         * case has already fulfilled the context.
         */
        fun otherwise(action: () -> RESULT) {
            case(AlwaysMatchingExtractor()).then { action() }
        }
    }

    class TypeCheckSingleExtractor<T> : SingleExtractor<T, T> {
        override fun unapply(from: T): SingleExtractor.Single<T>? = SingleExtractor.Single(from)
    }

    /**
     * Array.contains compares with equals, so a null entry in values matches a null value.
     */
    class VarArgAnyMatchSingleExtractor<T>(private val values: Array<out T>) : SingleExtractor<T, T> {
        override fun unapply(from: T): SingleExtractor.Single<T>? {
            return if (values.contains(from)) SingleExtractor.Single(from) else null
        }
    }

    class NullEmptyExtractor : EmptyExtractor<Any?> {
        override fun unapply(from: Any?): Boolean = from == null
    }

    /**
     * Accepts every input, including null, because its FROM is Any?.
     */
    class AlwaysMatchingExtractor : EmptyExtractor<Any?> {
        override fun unapply(from: Any?): Boolean = true
    }
}
