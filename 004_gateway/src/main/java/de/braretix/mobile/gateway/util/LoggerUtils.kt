package de.braretix.mobile.gateway.util

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Factory method to create the logger for the current class
 */
inline fun <reified T: Any> T.logger(): Logger = LoggerFactory.getLogger(
    when {
        // Inside a companion object T is the companion type, so the enclosing class is used and
        // log lines carry the outer class name.
        T::class.isCompanion -> T::class.java.enclosingClass
        else -> T::class.java
    }
)
