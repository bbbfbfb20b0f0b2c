/*
 * Carries the permission flags returned to clients: only one-on-one chat creation.
 */
package de.braretix.mobile.gateway.permisson.model

data class Permissions(val mayCreateOneOnOneChats: Boolean)
