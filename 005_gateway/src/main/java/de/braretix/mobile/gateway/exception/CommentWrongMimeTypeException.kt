/*
 * Unchecked exception type that carries neither a message nor a cause.
 */
package de.braretix.mobile.gateway.exception

class CommentWrongMimeTypeException : RuntimeException()
