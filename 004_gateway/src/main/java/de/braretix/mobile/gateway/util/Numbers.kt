/*
 * Integer division rounded up: 7 ceilDiv 2 is 4, and -7 ceilDiv 2 is -3.
 */
package de.braretix.mobile.gateway.util

import kotlin.math.absoluteValue
import kotlin.math.sign

infix fun Int.ceilDiv(other: Int): Int {
    val quot = this / other
    return when {
        (this xor other) < 0 && quot * other != this -> quot - 1
        else -> quot
    } + (this % other).sign.absoluteValue
}
