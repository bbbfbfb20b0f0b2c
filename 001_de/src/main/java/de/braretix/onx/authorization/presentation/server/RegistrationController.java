/*
 * Turns a tenant invitation link into a redirect to the registration page. The redirect carries
 * the trimmed invite code and the invitation's tenant id as page attributes. The invitation
 * service checks the code first. A PermissionDeniedException raised while handling the request is
 * caught by onPermissionDenied, which redirects to the invalid-hash registration page instead.
 */
package de.braretix.onx.authorization.presentation.server;

import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.google.common.collect.ImmutableMap;

import de.braretix.onx.server.model.LoginPage;
import de.braretix.onx.tenantinvitation.business.impl.TenantInvitationService;
import de.braretix.onx.tenantinvitation.model.TenantInvitation;

import java.io.IOException;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@ParametersAreNonnullByDefault
public class RegistrationController {

	private final TenantInvitationService _tenantInvitationService;

	@Autowired
	public RegistrationController(final TenantInvitationService tenantInvitationService) {
		_tenantInvitationService = tenantInvitationService;
	}

	@RequestMapping(value = "/registerTenant/{tenantInviteCode}", produces = "text/html")
	public void registerForTenant(final HttpServletRequest req, final HttpServletResponse resp,
			@PathVariable("tenantInviteCode") final String tenantInviteCode) throws IOException {
		// inv is dereferenced without a null test, so the handler relies on this call either
		// returning an invitation or throwing.
		final TenantInvitation inv = _tenantInvitationService.checkTenantInvitationCode(tenantInviteCode);
		/* ensure invitation is valid, or generate error page. */
		final ImmutableMap<String, String> additionalAttributes = ImmutableMap.of("invitationHash",
				StringUtils.trimToEmpty(tenantInviteCode), "tenantId", inv.getTenantId().asString());

		// The hash is trimmed with trimToEmpty, so a code of " abc " is passed on as "abc". The
		// tenant id comes from the stored invitation, not from the URL.
		resp.sendRedirect(LoginPage.REGISTRATION.getUrl(additionalAttributes));
	}

	/**
	 * Spring applies this only to exceptions from this controller's handlers. The exception is not
	 * inspected, so every denial leads to the same page.
	 */
	@ExceptionHandler(PermissionDeniedException.class)
	void onPermissionDenied(final PermissionDeniedException exc, final HttpServletRequest req,
			final HttpServletResponse resp) throws IOException {
		resp.sendRedirect(LoginPage.REGISTRATION_INVALID_HASH.getUrl());
	}
}
