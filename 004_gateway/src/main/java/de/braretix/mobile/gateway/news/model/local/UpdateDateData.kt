/*
 * Wraps one optional Date, which is null when no value is given.
 */
package de.braretix.mobile.gateway.news.model.local

import java.util.Date

public data class UpdateDateData(public val value: Date? = null)
