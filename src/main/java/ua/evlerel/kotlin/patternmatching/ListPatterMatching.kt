/*
 * Provides pattern matching over lists: matchList runs a block of case calls against the receiver
 * list and returns the result held by the shared MatchContext, or throws MatchError if nothing
 * fulfilled it. Each marker-only case picks an extractor, unapplies the list and returns either an
 * extracted builder bound to the context or a failed builder. Overloads that take concrete values
 * reuse the marker overloads and narrow them with and predicates built on ==. Every case checks
 * the context's fulfilled flag before extracting, so once it is set, later cases skip extraction
 * and get failed builders.
 */
package ua.evlerel.kotlin.patternmatching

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

object ListPatterMatching {

    // Runs the patterns against the list; throws MatchError when none of them matched
    fun <LIST_TYPE, RESULT> List<LIST_TYPE>.matchList(
            patterns: ListMatchContext<LIST_TYPE, RESULT>.() -> Unit
    ): RESULT {
        // The list becomes the value being matched, and the same context object is handed to the
        // list context so every case and otherwise reads one fulfilled flag.
        val matchContext = PatternMatching.MatchContext<RESULT>(this)
        val listMatchContext = ListMatchContext(this, matchContext)
        // Runs the caller's block, whose case calls are evaluated in the order they are written.
        patterns.invoke(listMatchContext)
        // Casting to the type parameter RESULT cannot be checked at runtime because of erasure,
        // hence the suppression.
        @Suppress("UNCHECKED_CAST")
        if (matchContext.fulfilled) return matchContext.result as RESULT
        // Reached when no builder fulfilled the context, including when the block contains no case
        // at all; the error carries the unmatched list.
        throw MatchError(this)
    }

    /**
     * Marker objects used only to select a case overload; they hold no data. From the types each
     * overload exposes, HEAD and MID bind single elements, TAIL binds the remaining sublist and
     * END binds nothing.
     */
    sealed class ListElement {
        object HEAD : ListElement()
        object TAIL : ListElement()
        object MID : ListElement()
        object END : ListElement()
    }

    /**
     * Receiver of the matchList block; the overload used for each case is fixed at compile time by
     * which arguments are markers and which are values.
     */
    class ListMatchContext<LIST_TYPE, RESULT>(
            private val list: List<LIST_TYPE>,
            private var matchContext: PatternMatching.MatchContext<RESULT>
    ) {
        fun case(first: ListElement.END): MatcherBuilderNoElement<List<LIST_TYPE>, RESULT> {
            // Copied into a local val so the takeIf and let lambdas below see one stable reference
            // to the context.
            val context = matchContext
            val extractor = NoElementListExtractor<LIST_TYPE>()
            // takeIf yields null once the context is fulfilled, and the elvis then returns a
            // failed builder without running the extractor.
            return list
                    .takeIf { !context.fulfilled }
                    ?.let {
                        // This extractor returns a Boolean because nothing is bound, so the
                        // builder receives only the whole list.
                        if (extractor.unapply(it)) MatcherBuilderExtractedNoElement(context, it)
                        else FailedMatcherBuilderExtractedNoElement()
                    } ?: FailedMatcherBuilderExtractedNoElement()
        }

        fun case(
                first: ListElement.HEAD, last: ListElement.END
        ): MatcherBuilderOneElement<List<LIST_TYPE>, LIST_TYPE, RESULT> {
            val context = matchContext
            val extractor = OneElementListExtractor<LIST_TYPE>()
            return list
                    .takeIf { !context.fulfilled }
                    ?.let {
                        val extractorResult = extractor.unapply(it)
                        // Only the extracted value is passed on, unwrapped from the extractor's
                        // result object.
                        if (extractorResult != null) MatcherBuilderExtractedOneElement(context, extractorResult.value, it)
                        else FailedMatcherBuilderExtractedOneElement()
                    } ?: FailedMatcherBuilderExtractedOneElement()
        }

        fun case(
                first: LIST_TYPE, last: ListElement.END
        ): MatcherBuilderOneElement<List<LIST_TYPE>, LIST_TYPE, RESULT> {
            // A value in first position becomes a HEAD pattern plus an equality predicate. If the
            // extractor yields head 5, case(5, END) passes the predicate and case(6, END) does
            // not.
            return case(ListElement.HEAD, ListElement.END)
                    .and { _, head -> head == first }
        }

        fun case(
                first: ListElement.HEAD, last: ListElement.TAIL
        ): MatcherBuilderTwoElement<List<LIST_TYPE>, LIST_TYPE, List<LIST_TYPE>, RESULT> {
            val context = matchContext
            val extractor = OneElementAndTailListExtractor<LIST_TYPE>()
            return list
                    .takeIf { !context.fulfilled }
                    ?.let {
                        val extractorResult = extractor.unapply(it)
                        // Unlike the one-element case, the extractor result is passed whole, so
                        // the builder takes head and tail from it.
                        if (extractorResult != null) MatcherBuilderExtractedTwoElement(context, extractorResult, it)
                        else FailedMatcherBuilderExtractedTwoElement()
                    } ?: FailedMatcherBuilderExtractedTwoElement()
        }

        fun case(
                first: ListElement.HEAD, mid: ListElement.MID, last: ListElement.END
        ): MatcherBuilderTwoElement<List<LIST_TYPE>, LIST_TYPE, LIST_TYPE, RESULT> {
            val context = matchContext
            val extractor = TwoElementListExtractor<LIST_TYPE>()
            return list
                    .takeIf { !context.fulfilled }
                    ?.let {
                        val extractorResult = extractor.unapply(it)
                        if (extractorResult != null) MatcherBuilderExtractedTwoElement(context, extractorResult, it)
                        else FailedMatcherBuilderExtractedTwoElement()
                    } ?: FailedMatcherBuilderExtractedTwoElement()
        }

        fun case(
                first: ListElement.HEAD, mid: ListElement.MID, last: ListElement.TAIL
        ): MatcherBuilderThreeElement<List<LIST_TYPE>, LIST_TYPE, LIST_TYPE, List<LIST_TYPE>, RESULT> {
            val context = matchContext
            val extractor = TwoElementAndTailListExtractor<LIST_TYPE>()
            return list
                    .takeIf { !context.fulfilled }
                    ?.let {
                        val extractorResult = extractor.unapply(it)
                        if (extractorResult != null) MatcherBuilderExtractedThreeElement(context, extractorResult, it)
                        else FailedMatcherBuilderExtractedThreeElement()
                    } ?: FailedMatcherBuilderExtractedThreeElement()
        }

        fun case(
                first: LIST_TYPE, last: ListElement.TAIL
        ): MatcherBuilderTwoElement<List<LIST_TYPE>, LIST_TYPE, List<LIST_TYPE>, RESULT> {
            // Only the head is compared; the tail stays unconstrained.
            return case(ListElement.HEAD, ListElement.TAIL)
                    .and { _, head, _ -> head == first }
        }

        fun case(
                first: LIST_TYPE, mid: ListElement.MID, last: ListElement.END
        ): MatcherBuilderTwoElement<List<LIST_TYPE>, LIST_TYPE, LIST_TYPE, RESULT> {
            // The MID marker is forwarded unchanged, and only the head is checked against first.
            return case(ListElement.HEAD, mid, ListElement.END)
                    .and { _, head, _ -> head == first }
        }

        fun case(
                first: LIST_TYPE, second: LIST_TYPE, last: ListElement.END
        ): MatcherBuilderTwoElement<List<LIST_TYPE>, LIST_TYPE, LIST_TYPE, RESULT> {
            // Delegates through two layers: case(1, 2, END) calls case(1, MID, END), which adds
            // head == 1, and this and then adds mid == 2, so both predicates must hold.
            return case(first, ListElement.MID, ListElement.END)
                    .and { _, _, mid -> second == mid }
        }

        fun case(
                first: ListElement.HEAD, second: LIST_TYPE, last: ListElement.END
        ): MatcherBuilderTwoElement<List<LIST_TYPE>, LIST_TYPE, LIST_TYPE, RESULT> {
            // The head stays free and only the middle element must equal second.
            return case(ListElement.HEAD, ListElement.MID, ListElement.END)
                    .and { _, _, mid -> second == mid }
        }

        fun case(
                first: LIST_TYPE, mid: ListElement.MID, last: ListElement.TAIL
        ): MatcherBuilderThreeElement<List<LIST_TYPE>, LIST_TYPE, LIST_TYPE, List<LIST_TYPE>, RESULT> {
            // Same idea as the END variant, but the builder has a fourth slot for the tail, which
            // the predicate ignores.
            return case(ListElement.HEAD, mid, ListElement.TAIL)
                    .and { _, head, _, _ -> first == head }
        }

        fun case(
                first: LIST_TYPE, second: LIST_TYPE, last: ListElement.TAIL
        ): MatcherBuilderThreeElement<List<LIST_TYPE>, LIST_TYPE, LIST_TYPE, List<LIST_TYPE>, RESULT> {
            // Chains through case(first, MID, TAIL), so the head check comes before this mid
            // check.
            return case(first, ListElement.MID, ListElement.TAIL)
                    .and { _, _, mid, _ -> mid == second }
        }

        fun case(
                first: ListElement.HEAD, second: LIST_TYPE, last: ListElement.TAIL
        ): MatcherBuilderThreeElement<List<LIST_TYPE>, LIST_TYPE, LIST_TYPE, List<LIST_TYPE>, RESULT> {
            // Leaves the head and tail unconstrained and compares only the middle element.
            return case(ListElement.HEAD, ListElement.MID, ListElement.TAIL)
                    .and { _, _, mid, _ -> mid == second }
        }

        // Matches any value, null included, as long as no earlier pattern matched
        fun otherwise(action: () -> RESULT) {
            // Unlike the list cases, the raw value goes to AlwaysMatchingExtractor, so the builder
            // is typed over Any?.
            val context = matchContext
            // No list shape is involved, so a single extractor serves every value.
            val extractor = PatternMatching.AlwaysMatchingExtractor()
            // Extraction runs only while the context is unfulfilled; otherwise a failed builder is
            // used.
            val builder: MatcherBuilderNoElement<Any?, RESULT> =
                    if (!context.fulfilled && extractor.unapply(context.value)) MatcherBuilderExtractedNoElement(context, context.value)
                    else FailedMatcherBuilderExtractedNoElement()
            // The matched value is discarded, since action takes no argument.
            builder.then { action() }
        }
    }
}
