/*
 * Unchecked exception with a fixed message about exceeding a maximum character count.
 */
package de.braretix.mobile.gateway.exception

class CommentTooLongException : RuntimeException("Exceeded maximum number of characters")
