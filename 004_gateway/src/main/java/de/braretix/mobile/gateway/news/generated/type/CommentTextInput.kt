/*
 * Carries one comment's text in two forms: plain text and JSON content.
 */
package de.braretix.mobile.gateway.news.generated.type

data class CommentTextInput(
  val plainText: String,
  val jsonContent: String,
)
