/*
 * Lists the kinds of target that a resolved desktop link can map to, grouped by area, with
 * NOT_SUPPORTED as a separate value outside every area.
 */
package de.braretix.mobile.gateway.desktop.model.local

/**
 * Gateway Types for Desktop Urls
 */
enum class ResolvedDesktopHashTargetType {
    HOMESCREEN,
    //PEOPLE
    PROFILE,
    PEOPLE_GROUP,
    PEOPLE_GROUPS,
    PEOPLE_USERS,
    PEOPLE_BIRTHDAYS,
    //DRIVE
    FILE,
    FOLDER,
    SHARES,
    NOTIFICATION_CENTER,
    //WIKI
    WIKIS,
    WIKI_SUBSCRIPTIONS,
    WIKI,
    WIKI_CHAPTER,
    WIKI_ARTICLE,
    //NEWS
    NEWS_CHANNEL,
    NEWS_CHANNELS,
    NEWS_COMMENTS,
    NEWS_EVENTS,
    NEWS_FEED,
    NEWS_POST,
    //CHAT
    CHAT,
    CHAT_LIST,
    NOT_SUPPORTED,
}
