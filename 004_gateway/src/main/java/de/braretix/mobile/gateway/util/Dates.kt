package de.braretix.mobile.gateway.util

import java.time.OffsetDateTime
import java.util.Calendar
import java.util.Date

/** Epoch seconds, as the news service sends its dates, to a [Date]. */
fun Long.toDate(): Date = Date(this * 1000)

fun OffsetDateTime.toDate(): Date = Date.from(toInstant())

/** A [Date] to epoch seconds, as the news service takes its dates. */
fun Date.toEpochSecond(): Long = toInstant().epochSecond

/**
 * Without its own JVM name this would clash with the Date.toEpochSecond extension, which has the
 * same JVM signature.
 */
@JvmName("epochSecondOf")
fun toEpochSecond(date: Date): Long = date.toEpochSecond()

/**
 * Uses the default time zone and locale.
 */
fun Date.toCalender(): Calendar = Calendar.getInstance().also { it.time = this }

fun Calendar.getDay(): Int = day

/** Zero-based, like [Calendar.MONTH]. */
fun Calendar.getMonth(): Int = month

fun Calendar.getYear(): Int = year
