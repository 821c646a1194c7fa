/*
 * Exception thrown by match when no case fulfills the context.
 */
package ua.evlerel.kotlin.patternmatching

class MatchError(value: Any?): Exception("None of provided matchers matches: $value")
