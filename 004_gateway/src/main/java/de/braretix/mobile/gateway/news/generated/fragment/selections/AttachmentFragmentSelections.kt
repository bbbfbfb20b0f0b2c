/*
 * Declares, as Apollo compiled selections, which fields are read or written for an attachment
 * object and whether each may be null. CommentAnswerFragmentSelections applies this list to every
 * element of a comment's attachments.
 */
package de.braretix.mobile.gateway.news.generated.fragment.selections

import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.notNull

import de.braretix.mobile.gateway.news.generated.type.AttachmentType
import de.braretix.mobile.gateway.news.generated.type.DocumentId
import de.braretix.mobile.gateway.news.generated.type.GraphQLInt
import de.braretix.mobile.gateway.news.generated.type.GraphQLString

public object AttachmentFragmentSelections {
  /**
   * Every field here is a scalar with no nested selection. Only altText lacks notNull(), so it is
   * the one field a response or cache record may leave null.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = DocumentId.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "type",
      type = AttachmentType.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "size",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "mimeType",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "altText",
      type = GraphQLString.type
    ).build()
  )
}
