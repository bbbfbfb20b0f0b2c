/*
 * Holds one news post as an immutable value: its content, author and origin channel, dates,
 * attachments, like and comment counts, per-action permission flags, and optional poll, event and
 * translation data.
 */
package de.braretix.mobile.gateway.news.model.local

import de.braretix.mobile.gateway.people.model.local.Profile
import de.braretix.mobile.gateway.toro.model.local.TranslationData
import java.util.Date

/**
 * Data class equality and copy cover every field; nullable dates and objects may be absent, and
 * translationData is parameterized with Post itself.
 */
public data class Post(
    public val id: String,
    public val title: String,
    public val text: String,
    public val quillDelta: String,
    public val author: Profile,
    public val origin: Channel,
    public val createDate: Date,
    public val modifyDate: Date,
    public val publishDate: Date,
    public val pinExpirationDate: Date?,
    public val attachments: List<Attachment>,
    public val coverAttachment: Attachment?,
    public val liked: Boolean,
    public val likersCount: Int,
    public val mayComment: Boolean,
    public val mayEdit: Boolean,
    public val mayDelete: Boolean,
    public val mayLike: Boolean,
    public val mayPin: Boolean,
    public val poll: Poll?,
    public val commentsDisabled: Boolean,
    public val commentCount: Int,
    public val commentNotificationsEnabled: Boolean,
    public val editor: Profile?,
    public val editDate: Date?,
    public val deletionDate: Date?,
    public val archiveDate: Date?,
    public val event: Event?,
    public val url: String,
    public val translationData: TranslationData<Post>?,
)
