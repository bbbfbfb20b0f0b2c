/*
 * Unchecked exception whose message embeds the rejected version code string exactly as received.
 */
package de.braretix.mobile.gateway.exception

class InvalidVersionCodeException(
    versionCode: String
) : RuntimeException("Invalid versionCode: $versionCode")
