/*
 * Exposes GET /mobile/api/v1/tenant/, which returns the caller's tenant id as a string literal.
 * The id is read straight from the authorization context that Spring injects for the request. The
 * controller calls no service and does no lookup, so it has no injected dependencies.
 */
package de.braretix.mobile.api.tenant.controller;

import de.braretix.onx.authorization.business.AuthorizationCheckContextWithUserId;
import de.braretix.onx.authorization.common.AuthorizedContext;
import de.braretix.onx.common.rest.StringLiteral;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Controller for the tenant of the current user
 */
@RestController("mobileTenantController")
@ParametersAreNonnullByDefault
@RequestMapping("/mobile/api/v1/tenant")
@Api(tags = "Tenant")
public class TenantController {

	/**
	 * The mapping is the bare slash, so the full route ends in a trailing slash.
	 */
	@GetMapping("/")
	@ApiOperation(value = "Retrieve the default tenantId of the current user", authorizations = { @Authorization("oauth2") })
	@ApiResponses({ @ApiResponse(code = 200, message = "success"), @ApiResponse(code = 403, message = "not authorized") })
	@Nonnull
	public StringLiteral getTenantId(@AuthorizedContext @Nonnull final AuthorizationCheckContextWithUserId authContext) {
		// The tenant id object is converted to its string form and wrapped in StringLiteral, the
		// declared response type, rather than returned as a plain string.
		return new StringLiteral(authContext.getTenantId().asString());
	}

}
