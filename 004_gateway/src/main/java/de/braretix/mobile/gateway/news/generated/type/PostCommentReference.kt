/*
 * Describes the PostCommentReference union, whose runtime value is either a Post or a Comment
 * object, with a marker interface for fragment data.
 */
package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.Fragment
import com.apollographql.apollo.api.ObjectType
import com.apollographql.apollo.api.UnionType

public class PostCommentReference {
  public interface Data : Fragment.Data

  public companion object {
    public val type: UnionType = UnionType("PostCommentReference", Post.type, Comment.type)
  }
}
