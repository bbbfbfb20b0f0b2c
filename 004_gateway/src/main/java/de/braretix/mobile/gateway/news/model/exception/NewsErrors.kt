/*
 * Sorts lists of Apollo GraphQL errors into news failure cases; each public check is true if any
 * error in the list matches. Three of the checks need the value from getErrorType to equal
 * FAILED_PRECONDITION and the errorDetail extension to name the matching NewsErrorDetail constant.
 * The comment-length check uses the path and message instead.
 */
package de.braretix.mobile.gateway.news.model.exception

import com.apollographql.apollo.api.Error
import de.braretix.mobile.gateway.util.getErrorType

fun List<Error>.hasCommentWrongMimeType(): Boolean {
  return any(Error::isCommentWrongMimeType)
}

fun List<Error>.hasEventFullyBooked(): Boolean {
  return any(Error::isEventFullyBooked)
}

fun List<Error>.hasPostAlreadyUpdated(): Boolean {
  return any(Error::isPostAlreadyUpdated)
}

fun List<Error>.hasCommentTooLong(): Boolean =
  any(::isCommentTooLong)

/**
 * True only if a path element equals addComment or updateComment and the message contains the
 * exact 5000-character text. A null path gives false.
 */
private fun isCommentTooLong(error: Error): Boolean {
  return error.path?.let {
    it.contains("addComment") || it.contains("updateComment")
  } == true &&
    error.message.contains("Exceeded maximum of 5000 characters")
}

private fun Error.isCommentWrongMimeType(): Boolean {
  return getErrorType() == ERROR_TYPE_FAILED_PRECONDITION &&
    with(NewsErrorDetail) { getNewsErrorDetail() } == NewsErrorDetail.COMMENT_WRONG_MIME_TYPE
}

private fun Error.isEventFullyBooked(): Boolean {
  return getErrorType() == ERROR_TYPE_FAILED_PRECONDITION &&
    with(NewsErrorDetail) { getNewsErrorDetail() } == NewsErrorDetail.EVENT_FULLY_BOOKED
}

private fun Error.isPostAlreadyUpdated(): Boolean {
  return getErrorType() == ERROR_TYPE_FAILED_PRECONDITION &&
    with(NewsErrorDetail) { getNewsErrorDetail() } == NewsErrorDetail.POST_ALREADY_UPDATED
}

private const val ERROR_TYPE_FAILED_PRECONDITION = "FAILED_PRECONDITION"
