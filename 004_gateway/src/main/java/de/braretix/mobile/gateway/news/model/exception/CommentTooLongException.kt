/*
 * Unchecked exception whose message always reports that the character maximum was exceeded.
 */
package de.braretix.mobile.gateway.news.model.exception

class CommentTooLongException : RuntimeException("Exceeded maximum number of characters")
