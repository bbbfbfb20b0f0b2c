/*
 * Models every destination a desktop hash can resolve to, as one closed set of variants that
 * callers can match exhaustively. Each variant fixes its own targetType constant, so code can
 * branch on the sealed type or on that enum alone. Variants carrying an id check its IdType in
 * init, so a mismatched id throws IllegalArgumentException at construction and never yields an
 * instance. File, Folder, Chat and PeopleUsers carry no such check.
 */
package de.braretix.mobile.gateway.desktop.model.local

import de.braretix.mobile.gateway.common.model.IdType

sealed interface ResolvedDesktopHash {
    /**
     * Each variant declares targetType in its body rather than its constructor, so for data
     * classes it stays out of equals, hashCode and toString; two Wiki values with the same
     * targetId are equal.
     */
    val targetType: ResolvedDesktopHashTargetType

    /**
     * Distinct from the other variants by type, so callers can treat a hash that matched no
     * destination without a nullable result.
     */
    data object Unsupported : ResolvedDesktopHash {
        override val targetType = ResolvedDesktopHashTargetType.NOT_SUPPORTED
    }

    /**
     * File and Folder accept any string as targetId, since neither has an init check.
     */
    data class File(val targetId: String) : ResolvedDesktopHash {
        override val targetType = ResolvedDesktopHashTargetType.FILE
    }

    data class Folder(val targetId: String) : ResolvedDesktopHash {
        override val targetType = ResolvedDesktopHashTargetType.FOLDER
    }

    data object Shares : ResolvedDesktopHash {
        override val targetType = ResolvedDesktopHashTargetType.SHARES
    }

    data object HomeScreen : ResolvedDesktopHash {
        override val targetType = ResolvedDesktopHashTargetType.HOMESCREEN
    }

    data object NewsFeed : ResolvedDesktopHash {
        override val targetType = ResolvedDesktopHashTargetType.NEWS_FEED
    }

    data object NewsEvents : ResolvedDesktopHash {
        override val targetType = ResolvedDesktopHashTargetType.NEWS_EVENTS
    }

    data object NewsChannels : ResolvedDesktopHash {
        override val targetType = ResolvedDesktopHashTargetType.NEWS_CHANNELS
    }

    data class NewsPost(val targetId: String) : ResolvedDesktopHash {
        /**
         * require fails unless targetId carries the NEWS_POST id type.
         */
        init {
            require(with(IdType) { targetId.hasIdType(IdType.NEWS_POST) })
        }
        override val targetType = ResolvedDesktopHashTargetType.NEWS_POST
    }

    data class NewsPostComments(val targetId: String) : ResolvedDesktopHash {
        init {
            // The comments target is keyed by the post's own id, so it checks NEWS_POST rather
            // than a separate comment id type.
            require(with(IdType) { targetId.hasIdType(IdType.NEWS_POST) })
        }
        override val targetType = ResolvedDesktopHashTargetType.NEWS_COMMENTS
    }

    data class NewsChannel(val targetId: String) : ResolvedDesktopHash {
        init {
            require(with(IdType) { targetId.hasIdType(IdType.NEWS_CHANNEL) })
        }
        override val targetType = ResolvedDesktopHashTargetType.NEWS_CHANNEL
    }

    data object Wikis : ResolvedDesktopHash {
        override val targetType = ResolvedDesktopHashTargetType.WIKIS
    }

    data object WikiSubscriptions : ResolvedDesktopHash {
        override val targetType = ResolvedDesktopHashTargetType.WIKI_SUBSCRIPTIONS
    }

    data class Wiki(val targetId: String) : ResolvedDesktopHash {
        init {
            require(with(IdType) { targetId.hasIdType(IdType.WIKI) })
        }
        override val targetType = ResolvedDesktopHashTargetType.WIKI
    }

    data class WikiChapter(val targetId: String) : ResolvedDesktopHash {
        init {
            require(with(IdType) { targetId.hasIdType(IdType.WIKI_CHAPTER) })
        }
        override val targetType = ResolvedDesktopHashTargetType.WIKI_CHAPTER
    }

    /**
     * Only targetId is checked; anchorId may be null and is stored as given.
     */
    data class WikiArticle(
        val targetId: String,
        val anchorId: String?
    ) : ResolvedDesktopHash {
        init {
            require(with(IdType) { targetId.hasIdType(IdType.WIKI_ARTICLE) })
        }
        override val targetType = ResolvedDesktopHashTargetType.WIKI_ARTICLE
    }

    /**
     * searchConfig defaults to null, so PeopleUsers() with no arguments is a valid value.
     */
    data class PeopleUsers(
        val searchConfig: PeopleSearchConfig? = null
    ) : ResolvedDesktopHash {
        override val targetType = ResolvedDesktopHashTargetType.PEOPLE_USERS
    }

    data object PeopleGroups : ResolvedDesktopHash {
        override val targetType = ResolvedDesktopHashTargetType.PEOPLE_GROUPS
    }

    data object PeopleBirthdays : ResolvedDesktopHash {
        override val targetType = ResolvedDesktopHashTargetType.PEOPLE_BIRTHDAYS
    }

    data class Profile(val targetId: String) : ResolvedDesktopHash {
        init {
            require(with(IdType) { targetId.hasIdType(IdType.PROFILE) })
        }
        override val targetType = ResolvedDesktopHashTargetType.PROFILE
    }

    /**
     * Unlike PeopleGroups, this names one group by a USER_GROUP id and reports PEOPLE_GROUP,
     * singular, as its target type.
     */
    data class UserGroup(
        val targetId: String,
        val searchConfig: PeopleSearchConfig? = null
    ) : ResolvedDesktopHash {
        init {
            require(with(IdType) { targetId.hasIdType(IdType.USER_GROUP) })
        }
        override val targetType = ResolvedDesktopHashTargetType.PEOPLE_GROUP
    }

    /**
     * Chat's targetId is not checked against any IdType.
     */
    data class Chat(val targetId: String) : ResolvedDesktopHash {
        override val targetType = ResolvedDesktopHashTargetType.CHAT
    }

    data object ChatList : ResolvedDesktopHash {
        override val targetType = ResolvedDesktopHashTargetType.CHAT_LIST
    }
}
