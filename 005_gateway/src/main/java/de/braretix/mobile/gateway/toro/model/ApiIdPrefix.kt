/*
 * Lists the ID kinds and tests whether an ID string begins with one of them.
 */
package de.braretix.mobile.gateway.toro.model

enum class ApiIdPrefix {
  DRIVE_DOCUMENT, PROFILE, CHAT, WORKSTREAM_MESSAGE, ENTITY, WIKI_WIKI, WIKI_ARTICLE, WIKI_CHAPTER, CHANNEL, POST;

  companion object {
    /**
     * Matches the enum name followed by a comma, so "CHAT,42" matches CHAT but "CHAT42" does not.
     */
    fun String.startsWith(idPrefix: ApiIdPrefix): Boolean = this.startsWith(idPrefix.name + ",")
  }
}
