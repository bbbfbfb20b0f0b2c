package de.braretix.onx.mobile;

import de.braretix.onx.authorization.business.AuthorizationCheckContext;
import de.braretix.onx.mobile.model.ResolvedDesktopHistoryToken;

import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.stereotype.Service;

/**
 * Resolves the history token of a desktop address (the part after {@code #}, e.g. {@code #/wiki/12/34?filter=mine})
 * into the place it names, so that a mobile client can open that place itself.
 */
@Service
@ParametersAreNonnullByDefault
public class DesktopHistoryTokenResolverService {

	/**
	 * @param url the desktop address
	 * @param authCtx the user who opens it
	 * @return the place: the token's first part as type, the next ones as resource and anchor, the query parameter
	 *         {@code filter} as filter; {@link ResolvedDesktopHistoryToken#INVALID} if the address holds no token
	 */
	@Nonnull
	public ResolvedDesktopHistoryToken resolveTokenFromUrl(final String url, final AuthorizationCheckContext authCtx) {
		final int hash = url.indexOf('#');
		if (hash < 0) {
			return ResolvedDesktopHistoryToken.INVALID;
		}
		// A leading '!' and any slashes are dropped, so '#!/wiki/12' and '#wiki/12' both give
		// 'wiki/12'.
		String token = url.substring(hash + 1).replaceFirst("^!?/*", "");
		String filterId = null;
		final int query = token.indexOf('?');
		if (query >= 0) {
			for (final String parameter : token.substring(query + 1).split("&")) {
				// The last filter parameter wins, and all other parameters are ignored.
				if (parameter.startsWith("filter=")) {
					filterId = parameter.substring("filter=".length());
				}
			}
			token = token.substring(0, query);
		}
		final String[] parts = token.split("/");
		// An empty token such as 'x#', '#/' or '#?filter=1' splits into one empty part, and it
		// counts as no token.
		if (parts[0].isEmpty()) {
			return ResolvedDesktopHistoryToken.INVALID;
		}
		// The fixed locale keeps upper-casing independent of the server's locale. Example:
		// 'news-feed' gives type 'NEWS_FEED'. Any part after the third is dropped.
		return new ResolvedDesktopHistoryToken(parts[0].toUpperCase(Locale.ENGLISH).replace('-', '_'),
				parts.length > 1 ? parts[1] : null, parts.length > 2 ? parts[2] : null, filterId);
	}
}
