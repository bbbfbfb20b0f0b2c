/*
 * Enumerates twenty-four target kinds, from home screen, profile and files to people, wiki, news
 * and chat, plus NOT_SUPPORTED.
 */
package de.braretix.mobile.gateway.desktop.model

enum class ResolvedDesktopHashTargetType {
  /**
   * Ordinals follow this order, so inserting a constant shifts every later ordinal.
   */
  HOMESCREEN,
  PROFILE,
  PEOPLE_GROUP,
  PEOPLE_GROUPS,
  PEOPLE_USERS,
  PEOPLE_BIRTHDAYS,
  FILE,
  FOLDER,
  SHARES,
  NOTIFICATION_CENTER,
  WIKIS,
  WIKI_SUBSCRIPTIONS,
  WIKI,
  WIKI_CHAPTER,
  WIKI_ARTICLE,
  NEWS_CHANNEL,
  NEWS_CHANNELS,
  NEWS_COMMENTS,
  NEWS_EVENTS,
  NEWS_FEED,
  NEWS_POST,
  CHAT,
  CHAT_LIST,
  NOT_SUPPORTED,
}
