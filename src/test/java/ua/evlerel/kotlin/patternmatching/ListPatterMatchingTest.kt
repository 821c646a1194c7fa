/*
 * Tests matchList, which checks a list against cases built from position markers and literal
 * elements. The assertions show the rules. END allows no further elements. HEAD and MID each bind
 * one element. TAIL binds the rest of the list, which may be empty. A literal must equal the
 * element at its position. A then block ignores its first argument and receives the bound parts in
 * order. A list that no case accepts goes to otherwise, or raises MatchError when there is no
 * otherwise.
 */
package ua.evlerel.kotlin.patternmatching

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import ua.evlerel.kotlin.patternmatching.ListPatterMatching.ListElement.END
import ua.evlerel.kotlin.patternmatching.ListPatterMatching.ListElement.HEAD
import ua.evlerel.kotlin.patternmatching.ListPatterMatching.ListElement.MID
import ua.evlerel.kotlin.patternmatching.ListPatterMatching.ListElement.TAIL
import ua.evlerel.kotlin.patternmatching.ListPatterMatching.ListMatchContext
import ua.evlerel.kotlin.patternmatching.ListPatterMatching.matchList

class ListPatterMatchingTest {

    /**
     * The cases are ordered by length: [] hits END, [1] HEAD-END, and [1, 2] HEAD-MID-END. Three
     * or more elements reach HEAD-MID-TAIL, so every list is covered and no otherwise is needed.
     */
    private fun shape(list: List<Int>) = list.matchList<Int, String> {
        case(END).then { "end" }
        case(HEAD, END).then { _, h -> "head $h" }
        case(HEAD, MID, END).then { _, h, m -> "head $h mid $m" }
        case(HEAD, MID, TAIL).then { _, h, m, t -> "head $h mid $m tail $t" }
    }

    @Test
    fun `list shapes bind their elements and tail`() {
        assertEquals("end", shape(emptyList()))
        assertEquals("head 1", shape(listOf(1)))
        assertEquals("head 1 mid 2", shape(listOf(1, 2)))
        // For [1, 2, 3, 4], HEAD binds 1, MID binds 2 and TAIL binds the remaining [3, 4].
        assertEquals("head 1 mid 2 tail [3, 4]", shape(listOf(1, 2, 3, 4)))
    }

    @Test
    fun `list shape edges`() {
        val headTail = { l: List<Int> -> l.matchList<Int, String> { case(HEAD, TAIL).then { _, h, t -> "$h $t" } } }
        assertEquals("1 [2, 3]", headTail(listOf(1, 2, 3)))
        // TAIL can be empty, so [1] gives head 1 and tail [].
        assertEquals("1 []", headTail(listOf(1)))
        // HEAD needs at least one element, so an empty list matches nothing and, with no
        // otherwise, throws MatchError.
        assertThrows<MatchError> { headTail(emptyList()) }

        val exactlyTwo = { l: List<Int> -> l.matchList<Int, String> { case(HEAD, MID, END).then { _, _, _ -> "two" }; otherwise { "no" } } }
        assertEquals("no", exactlyTwo(listOf(1)))
        // END rejects the trailing 3, so a fixed-length case does not match a longer list.
        assertEquals("no", exactlyTwo(listOf(1, 2, 3)))

        val atLeastTwo = { l: List<Int> -> l.matchList<Int, String> { case(HEAD, MID, TAIL).then { _, _, _, t -> "$t" }; otherwise { "no" } } }
        // MID TAIL needs at least two elements: [1, 2] leaves an empty tail, and [1] is too short.
        assertEquals("[]", atLeastTwo(listOf(1, 2)))
        assertEquals("no", atLeastTwo(listOf(1)))
    }

    /**
     * Adds a final otherwise after the given cases, so a case that does not match yields "no"
     * instead of throwing.
     */
    private fun literal(list: List<Int>, cases: ListMatchContext<Int, String>.() -> Unit) =
        list.matchList<Int, String> { cases(); otherwise { "no" } }

    @Test
    fun `literal element cases match equal literals and fall through otherwise`() {
        assertEquals("1", literal(listOf(1)) { case(1, END).then { _, h -> "$h" } })
        assertEquals("no", literal(listOf(2)) { case(1, END).then { _, _ -> "yes" } })

        // A literal in the first position must equal the first element, so [2, 3] fails against 1.
        assertEquals("[2, 3]", literal(listOf(1, 2, 3)) { case(1, TAIL).then { _, _, t -> "$t" } })
        assertEquals("no", literal(listOf(2, 3)) { case(1, TAIL).then { _, _, _ -> "yes" } })

        assertEquals("one then 2", literal(listOf(1, 2)) { case(1, MID, END).then { _, _, m -> "one then $m" } })
        assertEquals("no", literal(listOf(3, 2)) { case(1, MID, END).then { _, _, _ -> "yes" } })

        assertEquals("yes", literal(listOf(1, 2)) { case(1, 2, END).then { _, _, _ -> "yes" } })
        assertEquals("no", literal(listOf(1, 3)) { case(1, 2, END).then { _, _, _ -> "yes" } })
        assertEquals("no", literal(listOf(3, 2)) { case(1, 2, END).then { _, _, _ -> "yes" } })

        // Literals and markers can be combined in any position; here the literal 5 is checked
        // second while HEAD binds the first element.
        assertEquals("4 then 5", literal(listOf(4, 5)) { case(HEAD, 5, END).then { _, h, _ -> "$h then 5" } })
        assertEquals("no", literal(listOf(4, 6)) { case(HEAD, 5, END).then { _, _, _ -> "yes" } })

        assertEquals("2 [3]", literal(listOf(1, 2, 3)) { case(1, MID, TAIL).then { _, _, m, t -> "$m $t" } })
        assertEquals("no", literal(listOf(0, 2, 3)) { case(1, MID, TAIL).then { _, _, _, _ -> "yes" } })

        assertEquals("[3]", literal(listOf(1, 2, 3)) { case(1, 2, TAIL).then { _, _, _, t -> "$t" } })
        assertEquals("no", literal(listOf(1, 0, 3)) { case(1, 2, TAIL).then { _, _, _, _ -> "yes" } })
        assertEquals("no", literal(listOf(0, 2, 3)) { case(1, 2, TAIL).then { _, _, _, _ -> "yes" } })

        assertEquals("0 [3]", literal(listOf(0, 2, 3)) { case(HEAD, 2, TAIL).then { _, h, _, t -> "$h $t" } })
        assertEquals("no", literal(listOf(0, 1, 3)) { case(HEAD, 2, TAIL).then { _, _, _, _ -> "yes" } })
    }

    @Test
    fun `otherwise takes an unmatched list and without it MatchError is thrown`() {
        assertEquals("other", listOf(3).matchList<Int, String> { case(END).then { "empty" }; otherwise { "other" } })
        val error = assertThrows<MatchError> { listOf(3).matchList<Int, String> { case(END).then { "empty" } } }
        // The MatchError message includes the list's string form.
        assertTrue(error.message!!.contains("[3]"))
    }
}
