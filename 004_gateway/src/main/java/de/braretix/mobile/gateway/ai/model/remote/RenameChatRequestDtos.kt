/*
 * Builds the generated rename request body from a local AiChatName, carrying over only its name.
 */
package de.braretix.mobile.gateway.ai.model.remote

import de.braretix.mobile.gateway.ai.generated.models.RenameChatRequestDto
import de.braretix.mobile.gateway.ai.model.local.AiChatName

fun AiChatName.toRenameChatRequestDto() = RenameChatRequestDto(
    name = name,
)
