package de.braretix.onx.videolink.shared.util;

import javax.annotation.Nullable;

/**
 * Whether an address names a video that a video link can show: an http(s) address of a video host
 * with a path or query that picks the video. The host itself is asked (through the oEmbed service)
 * only when the link is stored.
 */
public final class VideolinkHosters {

	private VideolinkHosters() {
	}

	/** Whether the address is an http(s) address with a host and a path or query beyond it. */
	public static boolean isVideoUrlSupported(@Nullable final String url) {
		if (url == null) {
			return false;
		}
		final String address = url.trim();
		final String lower = address.toLowerCase();
		// start is the index just past the scheme, or -1 for any other scheme.
		final int start = lower.startsWith("https://") ? 8 : lower.startsWith("http://") ? 7 : -1;
		if (start < 0 || address.contains(" ")) {
			return false;
		}
		int end = start;
		while (end < address.length() && "/?#".indexOf(address.charAt(end)) < 0) {
			end++;
		}
		// a host, and something after it that names the video
		return end > start && end < address.length() - 1;
	}
}
