package ua.evlerel.kotlin.patternmatching
