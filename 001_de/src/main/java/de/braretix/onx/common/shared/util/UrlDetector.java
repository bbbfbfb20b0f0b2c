package de.braretix.onx.common.shared.util;

import com.google.gwt.regexp.shared.MatchResult;
import com.google.gwt.regexp.shared.RegExp;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Finds web addresses in plain text and turns them into links (GWT-translatable; the shared
 * {@link RegExp} runs on server and client).
 */
public final class UrlDetector {

	/**
	 * Which links open in a new window.
	 */
	public enum LinkToNewWindow {
		ALWAYS,
		NEVER,
		/** Only links to another domain than the current one. */
		ONLY_ON_FOREIGN_DOMAIN
	}

	/** An address starts with a scheme or with "www." and runs to the next white space or quote. */
	private static final String URL_PATTERN = "(?:https?://|www\\.)[^\\s<>\"']+";
	/** Punctuation at the end belongs to the sentence, not to the address. */
	private static final String TRAILING_PUNCTUATION = ".,;:!?)";

	private UrlDetector() {
	}

	/**
	 * The addresses in the text, in order.
	 */
	@Nonnull
	public static List<String> findUrls(@Nullable final String text) {
		final List<String> urls = new ArrayList<>();
		if (text == null) {
			return urls;
		}
		// A "g" RegExp continues exec() from its lastIndex. Compiling it fresh on each call makes
		// every search start at 0.
		final RegExp pattern = RegExp.compile(URL_PATTERN, "g");
		// The pattern needs a prefix plus at least one character, so no match is empty and the
		// loop always advances.
		for (MatchResult match = pattern.exec(text); match != null; match = pattern.exec(text)) {
			urls.add(trimPunctuation(match.getGroup(0)));
		}
		return urls;
	}

	/**
	 * The host of an address ("www.example.com"), with its scheme in front if asked for
	 * ("https://www.example.com"); an address without scheme counts as http.
	 */
	@Nonnull
	public static String getDomain(@Nonnull final String url, final boolean withProtocol) {
		String rest = url.trim();
		String scheme = "http";
		final int schemeEnd = rest.indexOf("://");
		// "> 0" means a string starting with "://" keeps the http default.
		if (schemeEnd > 0) {
			scheme = rest.substring(0, schemeEnd).toLowerCase();
			rest = rest.substring(schemeEnd + 3);
		}
		int end = rest.length();
		for (final char c : new char[] { '/', '?', '#' }) {
			final int index = rest.indexOf(c);
			if (index >= 0 && index < end) {
				end = index;
			}
		}
		final String host = rest.substring(0, end).toLowerCase();
		return withProtocol ? scheme + "://" + host : host;
	}

	/**
	 * The text as HTML with every address made a link. The text is HTML-escaped.
	 *
	 * @param maxLinkTextLength longer addresses are shown cut with dots, null for no limit
	 * @param newWindow which links open in a new window
	 * @param currentDomain the domain of the page, for {@link LinkToNewWindow#ONLY_ON_FOREIGN_DOMAIN}
	 * @param additionalClassName CSS class of the links, null for none
	 * @param lineBreaksToBr whether line breaks of the text become {@code <br />}
	 */
	@Nonnull
	public static String addAnchorTags(@Nullable final String text, @Nullable final Integer maxLinkTextLength,
			@Nonnull final LinkToNewWindow newWindow, @Nullable final String currentDomain,
			@Nullable final String additionalClassName, final boolean lineBreaksToBr) {
		if (text == null) {
			return "";
		}
		final StringBuilder html = new StringBuilder();
		int position = 0;
		for (final String url : findUrls(text)) {
			// The search starts after the previous link, so an address that repeats is linked once
			// per occurrence, in order.
			final int start = text.indexOf(url, position);
			if (start < 0) {
				continue;
			}
			html.append(escape(text.substring(position, start), lineBreaksToBr));
			html.append(anchor(url, maxLinkTextLength, newWindow, currentDomain, additionalClassName));
			position = start + url.length();
		}
		// The text after the last address, or the whole text if there is none.
		html.append(escape(text.substring(position), lineBreaksToBr));
		return html.toString();
	}

	@Nonnull
	private static String anchor(final String url, @Nullable final Integer maxLinkTextLength, final LinkToNewWindow newWindow,
			@Nullable final String currentDomain, @Nullable final String additionalClassName) {
		final String href = url.startsWith("www.") ? "http://" + url : url;
		String label = url;
		if (maxLinkTextLength != null && label.length() > maxLinkTextLength.intValue()) {
			label = StringUtil.limitStringWithDots(label, maxLinkTextLength.intValue());
		}
		final boolean blank;
		switch (newWindow) {
			case ALWAYS:
				blank = true;
				break;
			case NEVER:
				blank = false;
				break;
			default:
				// getDomain accepts currentDomain with or without a scheme. A null currentDomain
				// counts as foreign.
				blank = currentDomain == null || !getDomain(href, false).equalsIgnoreCase(getDomain(currentDomain, false));
				break;
		}
		final StringBuilder a = new StringBuilder("<a href=\"").append(escape(href, false)).append('"');
		if (additionalClassName != null && !additionalClassName.isEmpty()) {
			a.append(" class=\"").append(escape(additionalClassName, false)).append('"');
		}
		if (blank) {
			// noopener keeps the opened page from reaching this window through window.opener.
			a.append(" target=\"_blank\" rel=\"noopener noreferrer\"");
		}
		return a.append('>').append(escape(label, false)).append("</a>").toString();
	}

	@Nonnull
	private static String trimPunctuation(final String url) {
		String result = url;
		while (!result.isEmpty() && TRAILING_PUNCTUATION.indexOf(result.charAt(result.length() - 1)) >= 0) {
			result = result.substring(0, result.length() - 1);
		}
		return result;
	}

	@Nonnull
	private static String escape(final String text, final boolean lineBreaksToBr) {
		// '&' is replaced first so that the entities added by the later replacements are not
		// escaped again.
		final String escaped = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
		// "\r\n" is folded first so it gives one "<br />" and no stray '\r'; a lone '\r' stays.
		return lineBreaksToBr ? escaped.replace("\r\n", "\n").replace("\n", "<br />") : escaped;
	}
}
