/*
 * Exposes an account-deletion endpoint that hands the caller's profile id and submitted password
 * to AccountService.
 */
package de.braretix.mobile.gateway.account.controller

import de.braretix.mobile.gateway.account.model.Password
import de.braretix.mobile.gateway.account.service.AccountService
import de.braretix.mobile.gateway.authorization.model.AuthorizationContext
import org.springframework.web.bind.annotation.PostMapping
import org.springframework.web.bind.annotation.RequestBody
import org.springframework.web.bind.annotation.RequestMapping
import org.springframework.web.bind.annotation.RestController

@RestController
@RequestMapping("/account")
class AccountController(
    private val accountService: AccountService,
) {
    /**
     * The profile id comes from the resolved AuthorizationContext, not from the request, so the
     * JSON body (mapped onto Password) cannot choose which profile is deleted.
     */
    @PostMapping("/delete")
    fun deleteAccount(
        @RequestBody password: Password,
        authContext: AuthorizationContext,
    ) = accountService.deleteAccount(authContext.profileId, password)
}
