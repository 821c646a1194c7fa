/*
 * Shows both kinds of matching on sample data. describe(Any?) tries its cases from the top, and
 * the first one that accepts the value supplies the text. describe(List<Int>) does the same on the
 * shape of a list. main prints each sample next to its description.
 */
package example

import ua.evlerel.kotlin.patternmatching.ListPatterMatching.ListElement.END
import ua.evlerel.kotlin.patternmatching.ListPatterMatching.ListElement.HEAD
import ua.evlerel.kotlin.patternmatching.ListPatterMatching.ListElement.TAIL
import ua.evlerel.kotlin.patternmatching.ListPatterMatching.matchList
import ua.evlerel.kotlin.patternmatching.PatternMatching.match
import ua.evlerel.kotlin.patternmatching.extractors.PairExtractor

/**
 * Splits a "key=value" string into its two parts.
 */
class KeyValue : PairExtractor<String, String, String> {
    /**
     * Gives null unless splitting on "=" yields exactly two parts, so "abc" and "a=b=c" do not
     * match, while "colour=blue" gives Pair("colour", "blue").
     */
    override fun unapply(from: String): PairExtractor.Pair<String, String>? =
        from.split("=").takeIf { it.size == 2 }?.let { PairExtractor.Pair(it[0], it[1]) }
}

fun describe(value: Any?): String = value.match {
    caseNull().then { "nothing" }
    case("yes", "no").then { _, answer -> "an answer: $answer" }
    case(KeyValue()).then { _, key, v -> "$key is set to $v" }
    // The guard takes -3. 42 fails the guard and reaches the unguarded Int case below, so this
    // case must stay above that one.
    case<Int>().and { _, i -> i < 0 }.then { _, i -> "a negative number: $i" }
    case<Int>().then { _, i -> "a number: $i" }
    otherwise { "something else" }
}

fun describe(list: List<Int>): String = list.matchList {
    case(END).then { "an empty list" }
    // This case has to come before HEAD, TAIL, which would also accept a list starting with 0.
    case(0, TAIL).then { _, _, rest -> "zero, then $rest" }
    case(HEAD, TAIL).then { _, head, rest -> "$head, then $rest" }
}

fun main() {
    listOf(null, "yes", "colour=blue", -3, 42, 2.5).forEach { println("$it -> ${describe(it)}") }
    listOf(emptyList(), listOf(0, 1, 2), listOf(7, 8)).forEach { println("$it -> ${describe(it)}") }
}
