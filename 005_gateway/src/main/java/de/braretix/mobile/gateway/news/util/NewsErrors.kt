/*
 * Checks lists of GraphQL errors for specific failures. Each public check is true if any error in
 * the list matches. Two checks match on the error type plus a news error detail. The
 * comment-length check matches on the error path and the message text.
 */
package de.braretix.mobile.gateway.news.util

import com.apollographql.apollo3.api.Error
import de.braretix.mobile.gateway.news.model.NewsErrorDetail
import de.braretix.mobile.gateway.news.model.NewsErrorDetail.Companion.getNewsErrorDetail
import de.braretix.mobile.gateway.util.getErrorType

fun List<Error>.hasPostAlreadyUpdated() = any { it.isPostAlreadyUpdated() }

fun List<Error>.hasCommentWrongMimeType() = any { it.isCommentWrongMimeType() }

fun List<Error>.hasCommentTooLong() = any { it.isCommentTooLong() }

/**
 * Both the type and the detail must match, so a FAILED_PRECONDITION error with another detail does
 * not count.
 */
private fun Error.isPostAlreadyUpdated() =
    getErrorType() == ERROR_TYPE_FAILED_PRECONDITION &&
        getNewsErrorDetail() == NewsErrorDetail.POST_ALREADY_UPDATED

private fun Error.isCommentWrongMimeType() =
    getErrorType() == ERROR_TYPE_FAILED_PRECONDITION &&
        getNewsErrorDetail() == NewsErrorDetail.COMMENT_WRONG_MIME_TYPE

/**
 * Does not look at the error type. It needs a path element equal to addComment or updateComment
 * and this exact message text. A null path gives false.
 */
private fun Error.isCommentTooLong() =
    (path?.contains("addComment") == true || path?.contains("updateComment") == true) &&
        message.contains("Exceeded maximum of 5000 characters")

private const val ERROR_TYPE_FAILED_PRECONDITION = "FAILED_PRECONDITION"
