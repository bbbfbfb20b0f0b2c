/*
 * Describes one chat by id and name; its creation and update Instants are written to JSON as
 * numbers.
 */
package de.braretix.mobile.gateway.ai.model.local

import com.fasterxml.jackson.annotation.JsonFormat
import java.time.Instant

data class AiChat(
    val id: String,
    val name: String,
    @get:JsonFormat(shape = JsonFormat.Shape.NUMBER_INT)
    val createdAt: Instant,
    @get:JsonFormat(shape = JsonFormat.Shape.NUMBER_INT)
    val updatedAt: Instant,
)
