/*
 * Describes the root Mutation type and holds one argument definition for each parameter of each
 * mutation field, named as two underscores, the field, an underscore, then the argument. Several
 * fields reuse a schema argument name such as input, targetLanguage, channelId or itemId, but each
 * field still gets its own value, so a selection must use the value whose prefix matches its
 * field.
 */
package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.Fragment
import com.apollographql.apollo.api.ObjectType

class Mutation {
  interface Data : Fragment.Data

  companion object {
    /**
     * subscribeChannel takes a channel id and a notifications flag, while unsubscribeChannel below
     * takes only the channel id.
     */
    val __subscribeChannel_channelId = CompiledArgumentDefinition.Builder("channelId").build()

    val __subscribeChannel_notificationsEnabled =
        CompiledArgumentDefinition.Builder("notificationsEnabled").build()

    val __unsubscribeChannel_channelId = CompiledArgumentDefinition.Builder("channelId").build()

    val __votePoll_pollId = CompiledArgumentDefinition.Builder("pollId").build()

    /**
     * votePoll takes the chosen answers as yesAnswers, along with its poll id.
     */
    val __votePoll_yesAnswers = CompiledArgumentDefinition.Builder("yesAnswers").build()

    /**
     * targetLanguage is an argument of votePoll, addPost, updatePost, updateEventAttendance,
     * setOwnCommentNotificationsEnabled and updateComment, but not of addComment.
     */
    val __votePoll_targetLanguage = CompiledArgumentDefinition.Builder("targetLanguage").build()

    val __addPost_input = CompiledArgumentDefinition.Builder("input").build()

    val __addPost_targetLanguage = CompiledArgumentDefinition.Builder("targetLanguage").build()

    val __updatePost_input = CompiledArgumentDefinition.Builder("input").build()

    val __updatePost_targetLanguage = CompiledArgumentDefinition.Builder("targetLanguage").build()

    /**
     * updateEventAttendance and setOwnCommentNotificationsEnabled both address a post through
     * postId rather than id.
     */
    val __updateEventAttendance_postId = CompiledArgumentDefinition.Builder("postId").build()

    val __updateEventAttendance_attendance = CompiledArgumentDefinition.Builder("attendance").build()

    val __updateEventAttendance_targetLanguage = CompiledArgumentDefinition.Builder("targetLanguage").build()

    val __setOwnCommentNotificationsEnabled_postId = CompiledArgumentDefinition.Builder("postId").build()

    val __setOwnCommentNotificationsEnabled_enabled = CompiledArgumentDefinition.Builder("enabled").build()

    val __setOwnCommentNotificationsEnabled_targetLanguage =
        CompiledArgumentDefinition.Builder("targetLanguage").build()

    /**
     * deletePost and deleteComment each take a single argument named id.
     */
    val __deletePost_id = CompiledArgumentDefinition.Builder("id").build()

    val __markPostAsRead_postId = CompiledArgumentDefinition.Builder("postId").build()

    /**
     * addComment takes only input, while updateComment below also takes targetLanguage.
     */
    val __addComment_input = CompiledArgumentDefinition.Builder("input").build()

    val __updateComment_input = CompiledArgumentDefinition.Builder("input").build()

    val __updateComment_targetLanguage = CompiledArgumentDefinition.Builder("targetLanguage").build()

    val __deleteComment_id = CompiledArgumentDefinition.Builder("id").build()

    /**
     * addLike and removeLike each take a single argument named itemId.
     */
    val __addLike_itemId = CompiledArgumentDefinition.Builder("itemId").build()

    val __removeLike_itemId = CompiledArgumentDefinition.Builder("itemId").build()

    /**
     * The descriptor is named Mutation, the schema's root mutation type name.
     */
    val type: ObjectType = ObjectType.Builder("Mutation").build()
  }
}
