/*
 * Maps a desktop web route, given as a URL-encoded path or hash fragment, to a ResolvedDesktopHash
 * naming the matching mobile destination. The input is decoded once and then tried against
 * per-feature regexes in a fixed order. The first resolver that returns non-null wins, and
 * Unsupported is the fallback. Apart from the preview check, each resolver returns null only when
 * its pattern does not match, so a recognised section with an unknown subpage yields Unsupported
 * or a default screen rather than falling through to later resolvers.
 */
package de.braretix.mobile.gateway.desktop.service

import de.braretix.mobile.gateway.common.model.IdType
import de.braretix.mobile.gateway.common.model.IdType.Companion.asNewsChannelId
import de.braretix.mobile.gateway.common.model.IdType.Companion.asNewsPostId
import de.braretix.mobile.gateway.common.model.IdType.Companion.asProfileId
import de.braretix.mobile.gateway.common.model.IdType.Companion.asUserGroupId
import de.braretix.mobile.gateway.common.model.IdType.Companion.hasIdType
import de.braretix.mobile.gateway.desktop.model.local.PeopleSearchConfig
import de.braretix.mobile.gateway.desktop.model.local.ResolvedDesktopHash
import de.braretix.mobile.gateway.util.decodeUrl
import org.springframework.stereotype.Service

@Service
class DesktopHashResolverService {
    companion object {
        /**
         * The id group may be empty, and because there is no end anchor any trailing text after
         * the match is ignored.
         */
        private val DRIVE_URL = """^(?:/just|#)?/drive(?:/(file|folder)/([0-9A-Fa-f-]*))?""".toRegex()
        /**
         * Finds previewDocumentId as a query parameter anywhere in the string, so it can override
         * the route in front of it; for example, #/news/posts/x?previewDocumentId=ab12 resolves to
         * a file.
         */
        private val DRIVE_PREVIEW_URL = """.*[?&]previewDocumentId=([0-9A-Fa-f-]*).*""".toRegex()
        /**
         * Used with matches(), so the whole string must fit: "/homescreen?x" matches, but
         * "/homescreenx" does not.
         */
        private val HOMESCREEN_URL = """^(?:/just|#)?/homescreen(?:[#?/].*)?""".toRegex()
        /**
         * The id stops at '/', '#' or '%', so "posts/123#comments" captures "123" and leaves the
         * suffix for hasComments.
         */
        private val NEWS_URL =
            """^(?:/just|#)?/news/(feed|channels|channel|posts|events)/?([^/#%]*)?/?.*""".toRegex()
        /**
         * Anchored with $: "#/wiki/articles/ART1?heading=h2" gives the type "articles", the id
         * "ART1" and the params "heading=h2". A bare "#/wiki" leaves the type empty.
         */
        private val WIKI_URL =
            """^(?:/just|#)?/wiki(?:/(wikis|chapters|articles|subscriptions)?/?([^?/]+)?\??(.+)?)?$""".toRegex()
        /**
         * Group 2 takes everything after the type, including slashes and any query.
         */
        private val PEOPLE_URL =
            """^(?:/just|#)?/people/(profile|groups|users|birthday-list)/?(.+)?""".toRegex()
        private val CHAT_URL =
            """^(?:/just|#)?/chat/?(.*)?""".toRegex()

        /**
         * Accepts both the literal and the percent-encoded form of #comments, but only at the very
         * end.
         */
        private fun String.hasComments(): Boolean =
            endsWith("#comments") || endsWith("%23comments")

        /**
         * Returns a value only for a single '='. "heading=h2" gives "h2", while "heading=a=b",
         * "foo=x" or an empty string give null.
         */
        private fun String.findHeadingId(): String? =
            split("=").let {
                if (it.size == 2 && it[0] == "heading") {
                    it[1]
                } else {
                    null
                }
            }

        /**
         * Splits at the first '?' only and keeps the '?' on the query part, so "G1?q=a?b" becomes
         * ("G1", "?q=a?b"). Without a '?', the query is empty.
         */
        private fun String.splitIntoGroupIdAndQuery(): Pair<String, String> {
            if (!this.contains("?")) {
                return this to ""
            }
            return this.split("?", limit = 2).let {
                it[0] to "?${it[1]}"
            }
        }
    }

    fun resolveDesktopHash(desktopHash: String): ResolvedDesktopHash {
        val decodedDesktopHash = desktopHash.decodeUrl()
        // The preview resolver runs first, so a previewDocumentId parameter takes precedence over
        // any route it is attached to.
        return resolveDrivePreviewHash(decodedDesktopHash)
            ?: resolveHomescreenHash(decodedDesktopHash)
            ?: resolveDriveHash(decodedDesktopHash)
            ?: resolveNewsHash(decodedDesktopHash)
            ?: resolveWikiHash(decodedDesktopHash)
            ?: resolvePeopleHash(decodedDesktopHash)
            ?: resolveChatHash(decodedDesktopHash)
            ?: ResolvedDesktopHash.Unsupported
    }

    private fun resolveDrivePreviewHash(desktopHash: String): ResolvedDesktopHash? {
        val id = DRIVE_PREVIEW_URL.find(desktopHash)?.groupValues?.get(1)
        // A matched parameter with no hex value gives an empty id, and returning null lets the
        // other resolvers try.
        return if (id?.isNotEmpty() == true) {
            ResolvedDesktopHash.File(id)
        } else {
            null
        }
    }

    private fun resolveHomescreenHash(desktopHash: String): ResolvedDesktopHash? {
        return if (HOMESCREEN_URL.matches(desktopHash)) {
            ResolvedDesktopHash.HomeScreen
        } else {
            null
        }
    }

    private fun resolveDriveHash(desktopHash: String): ResolvedDesktopHash? {
        val matcher = DRIVE_URL.find(desktopHash) ?: return null
        val type = matcher.groupValues[1]
        val id = matcher.groupValues[2]
        return when {
            type == "file" && id.isNotEmpty() -> {
                ResolvedDesktopHash.File(id)
            }

            type == "folder" && id.isNotEmpty() -> {
                ResolvedDesktopHash.Folder(id)
            }

            else -> {
                ResolvedDesktopHash.Shares
            }
        }
    }

    private fun resolveNewsHash(desktopHash: String): ResolvedDesktopHash? {
        val matcher = NEWS_URL.find(desktopHash) ?: return null
        val type = matcher.groupValues[1]
        val id = matcher.groupValues[2]
        // Feed, events and channels ignore any id, while channel and posts need a non-empty id and
        // otherwise give Unsupported.
        return when {
            type == "feed" -> {
                ResolvedDesktopHash.NewsFeed
            }

            type == "events" -> {
                ResolvedDesktopHash.NewsEvents
            }

            type == "channels" -> {
                ResolvedDesktopHash.NewsChannels
            }

            type == "channel" && id.isNotEmpty() -> {
                ResolvedDesktopHash.NewsChannel(id.asNewsChannelId())
            }

            type == "posts" && id.isNotEmpty() -> {
                val post = id.asNewsPostId()
                // Checks the whole decoded hash, not the captured id, because the id group stops
                // before '#'.
                if (desktopHash.hasComments()) {
                    ResolvedDesktopHash.NewsPostComments(post)
                } else {
                    ResolvedDesktopHash.NewsPost(post)
                }
            }

            else -> ResolvedDesktopHash.Unsupported
        }
    }

    private fun resolveWikiHash(desktopHash: String): ResolvedDesktopHash? {
        val matcher = WIKI_URL.find(desktopHash) ?: return null
        val type = matcher.groupValues[1]
        val id = matcher.groupValues[2]
        val params = matcher.groupValues[3]
        return when {
            type.isEmpty() -> {
                // open list of wikis
                ResolvedDesktopHash.Wikis
            }

            type == "subscriptions" -> {
                ResolvedDesktopHash.WikiSubscriptions
            }

            // Reached when the type is wikis, chapters or articles but no id follows.
            id.isEmpty() -> {
                // open list of wikis
                ResolvedDesktopHash.Wikis
            }

            // The type segment only detects list routes. The id's own type decides the entity, so
            // "/wiki/chapters/<article id>" still opens an article.
            id.hasIdType(IdType.WIKI) -> {
                // open overview of one wiki
                ResolvedDesktopHash.Wiki(id)
            }

            id.hasIdType(IdType.WIKI_ARTICLE) -> {
                // show one wiki article identified by id
                ResolvedDesktopHash.WikiArticle(id, params.findHeadingId())
            }

            id.hasIdType(IdType.WIKI_CHAPTER) -> {
                // open one wiki chapter identified by id
                ResolvedDesktopHash.WikiChapter(id)
            }

            else -> {
                // unknown type
                ResolvedDesktopHash.Unsupported
            }
        }
    }

    private fun resolvePeopleHash(desktopHash: String): ResolvedDesktopHash? {
        val matcher = PEOPLE_URL.find(desktopHash) ?: return null
        val type = matcher.groupValues[1]
        val id = matcher.groupValues[2]
        return when {
            // A profile route with no id falls through to Unsupported.
            type == "profile" && id.isNotEmpty() -> {
                ResolvedDesktopHash.Profile(id.asProfileId())
            }

            type == "users" -> {
                when {
                    // Everything after "users/", query included, is passed whole to
                    // toPeopleSearchConfig.
                    id.isEmpty() -> ResolvedDesktopHash.PeopleUsers()
                    else -> ResolvedDesktopHash.PeopleUsers(with(PeopleSearchConfig) { id.toPeopleSearchConfig() })
                }
            }

            type == "groups" -> {
                // The id may be "G1?filters" or just "?filters". A blank group part opens the
                // group list and drops the query.
                val (groupId, query) = id.splitIntoGroupIdAndQuery()
                if (groupId.isBlank()) {
                    ResolvedDesktopHash.PeopleGroups
                } else {
                    ResolvedDesktopHash.UserGroup(
                        groupId.asUserGroupId(),
                        with(PeopleSearchConfig) { query.toPeopleSearchConfig() },
                    )
                }
            }

            type == "birthday-list" -> {
                ResolvedDesktopHash.PeopleBirthdays
            }

            else -> ResolvedDesktopHash.Unsupported
        }
    }

    private fun resolveChatHash(desktopHash: String): ResolvedDesktopHash? {
        val matcher = CHAT_URL.find(desktopHash) ?: return null
        val chatId = matcher.groupValues[1]
        // Everything after "/chat/", including further slashes or query text, becomes the chat id,
        // while a bare "/chat" or "/chat/" opens the list.
        return if (chatId.isNotEmpty()) {
            ResolvedDesktopHash.Chat(chatId)
        } else {
            ResolvedDesktopHash.ChatList
        }
    }
}
