package de.braretix.onx.searchnew.shared.model;

import javax.annotation.Nonnull;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * The wiki that a found chapter or article belongs to.
 */
public class WikiInfo implements IsSerializable {

	private String _wikiId;

	private String _wikiName;

	/** For GWT serialization. */
	protected WikiInfo() {
	}

	/**
	 * Both values are required. The protected constructor leaves them null until GWT
	 * deserialization fills them.
	 */
	public WikiInfo(@Nonnull final String wikiId, @Nonnull final String wikiName) {
		_wikiId = wikiId;
		_wikiName = wikiName;
	}

	@Nonnull
	public String getWikiId() {
		return _wikiId;
	}

	@Nonnull
	public String getWikiName() {
		return _wikiName;
	}
}
