package de.braretix.onx.common.business;

import de.braretix.onx.common.shared.model.LongId;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.document.shared.model.DocumentId;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Links into the web client for texts the server makes (mails, print previews, redirects): the
 * client's main page followed by the client's history token of the item ({@code #entity.42}).
 */
@Service
@ParametersAreNonnullByDefault
public class InternalLinkService {

	/**
	 * Whether a link is absolute or a path on this server.
	 */
	public enum LinkType {
		/** With scheme and host, for mails and other documents read elsewhere. */
		URL,
		/** The path on this server, for pages of the server itself. */
		PATH,
		/** The history token alone, for links within the client's page (its breadcrumbs read hrefs as tokens). */
		TOKEN
	}

	private final ServerUrlUtil _serverUrlUtil;

	@Autowired
	public InternalLinkService(final ServerUrlUtil serverUrlUtil) {
		_serverUrlUtil = serverUrlUtil;
	}

	/**
	 * The overview page of the entity.
	 */
	@Nonnull
	public String getEntityUrl(final EntityId entityId, final LinkType type) {
		return base(type) + "#entity." + entityId.getId();
	}

	/**
	 * The page of the legacy document.
	 */
	@Nonnull
	public String getDocumentUrl(final DocumentId documentId, final LinkType type) {
		return base(type) + "#document." + documentId.getId();
	}

	/**
	 * The profile page of the person (person or profile id, they share the number).
	 */
	@Nonnull
	public String getProfileUrl(final LongId personOrProfileId, final LinkType type) {
		return base(type) + "#/people/profile/" + personOrProfileId.getId();
	}

	@Nonnull
	private String base(final LinkType type) {
		// Neither prefix ends in a slash because ServerUrlUtil strips it, so this join has exactly
		// one slash between parts.
		final String page = _serverUrlUtil.getDynamicResourcePrefix() + "/resource/html";
		return type == LinkType.URL ? _serverUrlUtil.getSystemDomainPrefix() + page : type == LinkType.PATH ? page : "";
	}
}
