/*
 * Unchecked exception whose fixed message points readers to the server log.
 */
package de.braretix.mobile.gateway.exception

class GraphQLException: RuntimeException("Error(s) occurred executing GraphQL-Query. See server log for details.")
