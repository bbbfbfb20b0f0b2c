package de.braretix.onx.videolink.shared.model;

import java.io.Serializable;

/**
 * What a video host tells about a video by oEmbed: its title, its player HTML and preview image.
 */
public class GwtOembedVideoData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Fields are not final, since GWT serialization does not send final fields.
	 */
	private String _title;
	private String _html;
	private String _thumbnailUrl;
	private String _providerName;

	/** For GWT serialization only. */
	protected GwtOembedVideoData() {
	}

	/**
	 * The values are kept as given; none is checked and any may be null.
	 */
	public GwtOembedVideoData(final String title, final String html, final String thumbnailUrl, final String providerName) {
		_title = title;
		_html = html;
		_thumbnailUrl = thumbnailUrl;
		_providerName = providerName;
	}

	public String getTitle() {
		return _title;
	}

	/** The HTML that shows the player. */
	public String getHtml() {
		return _html;
	}

	public String getThumbnailUrl() {
		return _thumbnailUrl;
	}

	/** The name of the video host. */
	public String getProviderName() {
		return _providerName;
	}
}
