/*
 * Derives the optional archive settings for add and update requests from local post data, and maps
 * the local archive type enum onto the generated one.
 */
package de.braretix.mobile.gateway.news.model.remote

import com.apollographql.apollo.api.Optional
import de.braretix.mobile.gateway.news.generated.type.PostArchiveSettingsInput
import de.braretix.mobile.gateway.news.model.local.AddPostData
import de.braretix.mobile.gateway.news.model.local.PostArchiveType
import de.braretix.mobile.gateway.news.model.local.UpdatePostData
import de.braretix.mobile.gateway.util.toEpochSecond

internal fun AddPostData.archiveSettingsOrNull(): PostArchiveSettingsInput? {
    // Without an archive type no settings are sent, even if an archive date is set.
    val type = archiveType ?: return null
    return PostArchiveSettingsInput(
        date = Optional.presentIfNotNull(archiveDate?.toEpochSecond()),
        type = type.toGeneratedArchiveType()
    )
}

internal fun UpdatePostData.archiveSettingsOrNull(): PostArchiveSettingsInput? {
    // An update with no type but with an archive date is treated as CUSTOM. For example, a null
    // type with a date set gives CUSTOM with that date in epoch seconds, while both null gives no
    // settings.
    val type = archiveType ?: if (archiveDate != null) PostArchiveType.CUSTOM else return null
    return PostArchiveSettingsInput(
        date = Optional.presentIfNotNull(archiveDate?.value?.toEpochSecond()),
        type = type.toGeneratedArchiveType()
    )
}

/**
 * Because this when is exhaustive, a new local archive type will not compile until it is mapped
 * here.
 */
private fun PostArchiveType.toGeneratedArchiveType() = when (this) {
    PostArchiveType.NEVER -> de.braretix.mobile.gateway.news.generated.type.PostArchiveType.NEVER
    PostArchiveType.CHANNEL_DEFAULT -> de.braretix.mobile.gateway.news.generated.type.PostArchiveType.CHANNEL_DEFAULT
    PostArchiveType.CUSTOM -> de.braretix.mobile.gateway.news.generated.type.PostArchiveType.CUSTOM
}
