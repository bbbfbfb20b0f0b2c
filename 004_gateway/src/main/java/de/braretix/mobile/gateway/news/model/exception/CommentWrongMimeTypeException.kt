/*
 * Unchecked exception with no message; only its class identifies the condition.
 */
package de.braretix.mobile.gateway.news.model.exception

class CommentWrongMimeTypeException : RuntimeException()
