package de.braretix.jwtfilter

import de.braretix.jwtfilter.verifier.JwtVerificationException
import de.braretix.jwtfilter.verifier.JwtVerifier
import jakarta.servlet.FilterChain
import jakarta.servlet.http.HttpServletRequest
import jakarta.servlet.http.HttpServletResponse
import org.slf4j.LoggerFactory
import org.springframework.http.HttpHeaders
import org.springframework.security.core.context.SecurityContextHolder
import org.springframework.web.filter.OncePerRequestFilter

/**
 * Reads the JWT of a request (`Authorization: Bearer <token>`, else the `just-token` header),
 * verifies it with [jwtVerifier] and, when it holds, marks the request as authenticated with a
 * [JwtAuthenticationToken]. A missing or invalid token leaves the request unauthenticated, so the
 * security rules behind this filter refuse it where they require a user.
 */
class JwtAuthenticationProcessingFilter(
    private val jwtVerifier: JwtVerifier,
) : OncePerRequestFilter() {

    override fun doFilterInternal(request: HttpServletRequest, response: HttpServletResponse, filterChain: FilterChain) {
        val token = tokenOf(request)
        if (token != null) {
            try {
                SecurityContextHolder.getContext().authentication =
                    JwtAuthenticationToken(token, jwtVerifier.verify(token))
            } catch (e: JwtVerificationException) {
                // Only the reason is logged, never the token itself.
                LOG.debug("Rejected JWT: {}", e.message)
                // Drops any authentication already in the context, so a request with a rejected
                // token goes on unauthenticated.
                SecurityContextHolder.clearContext()
            }
        }
        // The chain always continues. Refusing requests is left to the security rules behind this
        // filter.
        filterChain.doFilter(request, response)
    }

    /** Streamed answers end in an async dispatch, which needs the token's authentication again. */
    override fun shouldNotFilterAsyncDispatch(): Boolean = false

    /**
     * A bearer value that is empty after trimming, or an Authorization header of another scheme,
     * falls back to just-token. For example, "Bearer   " trims to empty and uses just-token.
     */
    private fun tokenOf(request: HttpServletRequest): String? =
        request.getHeader(HttpHeaders.AUTHORIZATION)
            ?.takeIf { it.startsWith(BEARER_PREFIX, ignoreCase = true) }
            ?.substring(BEARER_PREFIX.length)?.trim()
            ?.ifEmpty { null }
            ?: request.getHeader(JUST_TOKEN_HEADER)?.trim()?.ifEmpty { null }

    companion object {
        private val LOG = LoggerFactory.getLogger(JwtAuthenticationProcessingFilter::class.java)
        /**
         * Matched ignoring case, so "bearer x" also counts. The trailing space is part of the
         * prefix.
         */
        private const val BEARER_PREFIX = "Bearer "
        const val JUST_TOKEN_HEADER = "just-token"
    }
}
