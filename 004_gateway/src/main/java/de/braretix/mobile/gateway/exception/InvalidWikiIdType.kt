/*
 * Unchecked exception that puts the Wiki id with an invalid or unknown type into its message.
 */
package de.braretix.mobile.gateway.exception

class InvalidWikiIdType(id: String) : RuntimeException("Invalid or unknown type of Wiki id $id")
