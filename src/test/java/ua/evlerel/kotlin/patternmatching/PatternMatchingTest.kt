/*
 * Tests match on arbitrary values. The cases cover types with optional guards, null, listed
 * values, and extractors whose unapply result decides the match and supplies the bound parts.
 * Cases are tried in order, and only the first whose pattern and guard both pass runs. otherwise
 * catches the rest; without it an unmatched value throws MatchError. The nested extractors parse
 * strings: Number reads an integer, Split and Split3 need exactly two or three colon-separated
 * parts, and Blank accepts whitespace.
 */
package ua.evlerel.kotlin.patternmatching

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import ua.evlerel.kotlin.patternmatching.PatternMatching.match
import ua.evlerel.kotlin.patternmatching.extractors.EmptyExtractor
import ua.evlerel.kotlin.patternmatching.extractors.PairExtractor
import ua.evlerel.kotlin.patternmatching.extractors.SingleExtractor
import ua.evlerel.kotlin.patternmatching.extractors.TripleExtractor
import ua.evlerel.kotlin.patternmatching.extractors.caseE

class PatternMatchingTest {

    /** The number a string holds, or no match. */
    class Number : SingleExtractor<String, Int> {
        /**
         * toIntOrNull returns null for non-numeric text, which means no match, while "42" gives
         * Single(42).
         */
        override fun unapply(from: String) = from.toIntOrNull()?.let { SingleExtractor.Single(it) }
    }

    /** "a:b" into a and b. */
    class Split : PairExtractor<String, String, String> {
        /**
         * The size check makes "x:y:z" fail here, so only that string reaches Split3.
         */
        override fun unapply(from: String) =
            from.split(":").takeIf { it.size == 2 }?.let { PairExtractor.Pair(it[0], it[1]) }
    }

    /** "a:b:c" into a, b and c. */
    class Split3 : TripleExtractor<String, String, String, String> {
        override fun unapply(from: String) =
            from.split(":").takeIf { it.size == 3 }?.let { TripleExtractor.Triple(it[0], it[1], it[2]) }
    }

    class Blank : EmptyExtractor<String> {
        /**
         * An empty extractor matches on true and binds nothing, so both "" and " " count as blank.
         */
        override fun unapply(from: String) = from.isBlank()
    }

    private fun typed(value: Any?) = value.match<String> {
        case<String>().then { _, s -> "string $s" }
        // The guard sees only values that passed the Int check, and 7 fails it and falls to the
        // plain Int case.
        case<Int>().and { _, i -> i > 100 }.then { _, i -> "big $i" }
        case<Int>().then { _, i -> "int $i" }
        otherwise { "other" }
    }

    @Test
    fun `type case binds the value and a failed guard lets a later case match`() {
        assertEquals("string a", typed("a"))
        assertEquals("big 101", typed(101))
        assertEquals("int 7", typed(7))
        // 1.5 is a Double, which no case accepts.
        assertEquals("other", typed(1.5))
    }

    @Test
    fun `caseNull matches null only`() {
        val isNull = { v: Any? -> v.match<Boolean> { caseNull().then { true }; otherwise { false } } }
        assertTrue(isNull(null))
        assertEquals(false, isNull(0))
    }

    @Test
    fun `vararg case matches a listed value of the same type`() {
        val listed = { v: Any? -> v.match<String> { case(1, 2, 3).then { _, i -> "listed $i" }; otherwise { "no" } } }
        assertEquals("listed 2", listed(2))
        assertEquals("no", listed(4))
        // "2" is a String, so it does not equal the Int 2 in the list.
        assertEquals("no", listed("2"))
    }

    private fun extracted(value: Any?) = value.match<String> {
        case(Blank()).then { "blank" }
        case(Split3()).then { _, a, b, c -> "$a,$b,$c" }
        case(Split()).then { _, a, b -> "$a,$b" }
        // The first argument is the matched value itself, here the original string "42".
        case(Number()).then { s, n -> "'$s' holds $n" }
        otherwise { "none" }
    }

    @Test
    fun `extractor cases bind parts in order and fall through on null or false`() {
        assertEquals("blank", extracted(" "))
        assertEquals("x,y,z", extracted("x:y:z"))
        assertEquals("x,y", extracted("x:y"))
        assertEquals("'42' holds 42", extracted("42"))
        assertEquals("none", extracted("abc"))
        // 5 is not a String, so it matches none of the string extractors.
        assertEquals("none", extracted(5))
    }

    @Test
    fun `infix caseE forms match through extractors`() {
        // caseE is an infix form of an extractor case. The parentheses are needed because
        // otherwise then would bind to the extractor before the infix call.
        val viaE = { v: Any? ->
            v.match<String> {
                (this caseE Blank()).then { "blank" }
                (this caseE Split()).then { _, a, b -> "$b,$a" }
                (this caseE Number()).then { _, n -> "number $n" }
                otherwise { "none" }
            }
        }
        assertEquals("blank", viaE(""))
        // The block reverses the order of the bound parts.
        assertEquals("y,x", viaE("x:y"))
        assertEquals("number 2", viaE("2"))
        assertEquals("none", viaE(3))
    }

    @Test
    fun `otherwise takes what no case matched and without it MatchError names the value`() {
        assertEquals("fallback", 3.match<String> { case<String>().then { _, s -> s }; otherwise { "fallback" } })
        val error = assertThrows<MatchError> { 3.match<String> { case<String>().then { _, s -> s } } }
        assertTrue(error.message!!.contains("3"))
    }

    @Test
    fun `only the first matching case runs`() {
        val ran = mutableListOf<String>()
        val result = 5.match<String> {
            case<Int>().then { _, _ -> ran += "first"; "first" }
            // The first case already matched, so this guard is never evaluated and ran records
            // only "first".
            case<Int>().and { _, _ -> ran += "guard"; true }.then { _, _ -> ran += "second"; "second" }
            otherwise { ran += "otherwise"; "otherwise" }
        }
        assertEquals("first", result)
        assertEquals(listOf("first"), ran)
    }

    @Test
    fun `a null result of a nullable RESULT is a match`() {
        // A case that returns null still counts as a match, so match returns null instead of
        // throwing MatchError.
        assertNull(1.match<String?> { case<Int>().then { _, _ -> null } })
    }
}
