package de.braretix.onx.common.presentation.client.ui.selectLink;

import javax.annotation.Nonnull;

/**
 * The link chosen in the link popup: its title (the text of the link) and its URL. Links to other sites (absolute
 * URLs) open in a new tab.
 */
public class SelectedLink {

	private final String _title;

	private final String _url;

	public SelectedLink(@Nonnull final String title, @Nonnull final String url) {
		_title = title;
		_url = url;
	}

	@Nonnull
	public String getTitle() {
		return _title;
	}

	@Nonnull
	public String getUrl() {
		return _url;
	}

	/**
	 * @return whether the link leads to another site (http, https or ftp)
	 */
	public boolean isOpenInNewTab() {
		final String url = _url.trim().toLowerCase();
		return url.startsWith("http://") || url.startsWith("https://") || url.startsWith("ftp://");
	}
}
