/*
 * Wraps a password and masks it in toString, so string output such as logs shows only asterisks.
 */
package de.braretix.mobile.gateway.account.model

data class Password(val password: String) {
    override fun toString(): String {
        return "Password(password=****)"
    }
}
