package de.braretix.onx.admin;

import javax.annotation.ParametersAreNonnullByDefault;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * The jobs of the platform's super administration. The callers check the permissions.
 */
@Service
@ParametersAreNonnullByDefault
public class SuperAdminService implements LessResourceReloadSource {

	private static final Logger LOG = LoggerFactory.getLogger(SuperAdminService.class);

	private volatile LessResourceReloadListener _reloadListener;

	@Override
	public void setReloadListener(final LessResourceReloadListener listener) {
		_reloadListener = listener;
	}

	/** Drops the cached data: the built style sheets. */
	public void flushCache() {
		LOG.info("flushing caches");
		clearStyleSheets();
	}

	/** Reads the style sheet sources (and their overrides) again. */
	public void reloadOverrideLess() {
		LOG.info("reloading the style sheet sources");
		clearStyleSheets();
	}

	private void clearStyleSheets() {
		final LessResourceReloadListener listener = _reloadListener;
		if (listener != null) {
			listener.clearCachedResources();
		}
	}
}
