/*
 * STAND-IN: not part of the product. Replaces the permission service that the gateway's PermissionRequestConnector
 * asks (prefix /permission, setting just.permission.api.url): POST /roles/check answers, for each asked role (a
 * role name on an item), OK when one of the user roles (profiles) holds it and DENIED otherwise. Grants start from
 * the setting stubs.permission.roles and change through POST/DELETE /roles/grants.
 */
package stubs.permission;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.server.ResponseStatusException;

@RestController
@RequestMapping("/permission")
public class PermissionController {

	/** A profile holds a role, on one item or (itemId null) on every item. */
	public record Grant(String profileId, String name, String itemId) {
	}

	private final List<Grant> _grants = new ArrayList<>();

	/** Setting format: profileId=role+role@itemId;... (a role without @itemId holds on every item). */
	public PermissionController(@Value("${stubs.permission.roles}") final String roles) {
		for (final String entry : roles.split(";")) {
			final int equals = entry.indexOf('=');
			if (equals > 0) {
				for (final String role : entry.substring(equals + 1).split("\\+")) {
					final int at = role.indexOf('@');
					_grants.add(new Grant(entry.substring(0, equals).trim(), (at < 0 ? role : role.substring(0, at)).trim(),
						at < 0 ? null : role.substring(at + 1).trim()));
				}
			}
		}
	}

	/** Body: {roles: [{name, itemId}], userRoles: [{name: profileId}]}; answer: [{role, result}]. */
	@PostMapping("/roles/check")
	@SuppressWarnings("unchecked")
	public synchronized List<Map<String, Object>> check(@RequestBody final Map<String, Object> body) {
		final List<Map<String, Object>> roles = (List<Map<String, Object>>) body.getOrDefault("roles", List.of());
		final List<Map<String, Object>> userRoles = (List<Map<String, Object>>) body.getOrDefault("userRoles", List.of());
		final List<Map<String, Object>> result = new ArrayList<>();
		for (final Map<String, Object> role : roles) {
			final boolean held = userRoles.stream().anyMatch(user -> _grants.stream().anyMatch(g ->
				g.profileId().equals(user.get("name")) && g.name().equalsIgnoreCase((String) role.get("name"))
					&& (g.itemId() == null || g.itemId().equals(role.get("itemId")))));
			final Map<String, Object> out = new LinkedHashMap<>();
			out.put("role", role);
			out.put("result", held ? "OK" : "DENIED");
			result.add(out);
		}
		return result;
	}

	@GetMapping("/roles/grants")
	public synchronized List<Grant> grants() {
		return List.copyOf(_grants);
	}

	@PostMapping("/roles/grants")
	public synchronized Grant grant(@RequestBody final Grant grant) {
		if (grant.profileId() == null || grant.name() == null) {
			throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "a grant needs a profileId and a name");
		}
		if (!_grants.contains(grant)) {
			_grants.add(grant);
		}
		return grant;
	}

	@DeleteMapping("/roles/grants")
	public synchronized void revoke(@RequestBody final Grant grant) {
		if (!_grants.removeIf(g -> g.equals(grant) || (Objects.equals(g.profileId(), grant.profileId()) && g.name().equals(grant.name())
				&& grant.itemId() == null))) {
			throw new ResponseStatusException(HttpStatus.NOT_FOUND, "no such grant");
		}
	}
}
