package de.braretix.onx.workstream.shared.model.attachments;

import de.braretix.onx.common.shared.i18n.LocalizedMessages;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A link in a post, with the title of the page it points to if known.
 */
public abstract class LinkAttachment extends Attachment {

	private static final long serialVersionUID = 1L;

	private String _url;
	private String _title;

	/** For GWT serialization only. */
	protected LinkAttachment() {
	}

	protected LinkAttachment(@Nonnull final String url, @Nullable final String title) {
		_url = url;
		_title = title;
	}

	/** The link as the user wrote it. */
	@Nonnull
	public String getUrl() {
		return _url;
	}

	/** The link without surrounding blanks, as a link target. */
	@Nonnull
	public String getUrlCleaned() {
		return _url.trim();
	}

	/**
	 * The text to show for the link: its title, or else the cleaned link.
	 *
	 * @param messages the texts of the user's language, for links whose shown text is one of them
	 */
	@Nonnull
	public String getTitle(@Nonnull final LocalizedMessages messages) {
		// A null or blank title falls back to getUrlCleaned, which subclasses override (internal
		// links give the history token). A non-blank title is returned untrimmed.
		return _title == null || _title.trim().isEmpty() ? getUrlCleaned() : _title;
	}
}
