package com.ellebex.toro.common.presentation.ui;

import com.google.common.base.Function;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;

import de.braretix.onx.common.shared.util.StringUtil;
import de.braretix.onx.common.shared.util.UrlDetector;

import java.util.Collection;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Helperfunktionen für HTML.
 */
public final class HTMLUtil {

	public static final Function<String, String> HTML_ESCAPE = new Function<String, String>() {

		@Override
		public String apply(@Nullable final String input) {
			return htmlEscape(input);
		}
	};

	private HTMLUtil() {
		// empty
	}

	public static final String htmlEscape(@Nullable final String string) {
		if (string == null) {
			return null;
		}
		// The ampersand must be replaced first, or the entities added by the later replacements
		// would be escaped a second time.
		return string.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;").replaceAll("\"", "&quot;");
	}

	/**
	 * HtmlEscape, die die Highlightinginformationen übernimmt.
	 * 
	 * @param string
	 *            Input String
	 * @return escapeter String mit beachteten Highlightinginformationen
	 */
	@Nonnull
	public static final SafeHtml highlightedHtmlEscape(@Nullable final String string) {

		// Escaping comes before the tag replacement, so only the [hl] markers become real HTML
		// tags and the surrounding text stays escaped.
		String result = string != null ? SafeHtmlUtils.htmlEscape(string) : "";

		result = result.replaceAll("\\[hl\\]", "<strong>");
		result = result.replaceAll("\\[/hl\\]", "</strong>");

		return SafeHtmlUtils.fromTrustedString(result);
	}

	/**
	 * Mischt den Text aus dem Orinaltext ({@code originText}) und dem Text, der aus dem Suchindex mit den Hilightinformationen geliefert wird ({@code
	 * highlightedSnippets}).
	 * 
	 * @param originText
	 *            Orignaltext
	 * @param highlightedSnippets
	 *            Liste mit den Snippets aus dem Index
	 * @return {@link SafeHtml} Objekt mit gemischtem Text
	 */
	public static final SafeHtml mergeHighlighting(@Nullable final String originText, @Nullable final Collection<String> highlightedSnippets) {

		if (originText == null) {
			return SafeHtmlUtils.EMPTY_SAFE_HTML;
		}

		if (highlightedSnippets == null) {
			return SafeHtmlUtils.fromTrustedString(SafeHtmlUtils.htmlEscape(originText));
		}

		// Each snippet has its tag-free form replaced by its highlighted form. An unmatched
		// snippet leaves the text unchanged.
		String result = originText;

		for (final String highlightedSnippet : highlightedSnippets) {

			// Highlighttags entfernen, damit der Original String überspielt werden kann
			final String searchSnipped = removeHighlightTag(highlightedSnippet);

			// Mit Highlightinformation überspielen
			result = result.replace(searchSnipped, highlightedSnippet);

		}

		return highlightedHtmlEscape(result);
	}

	/**
	 * Walks both strings together and copies the extra characters of highlightedText, such as the
	 * tags, into the output. It needs originText to be a tag-stripped prefix of highlightedText;
	 * otherwise j can run past the end.
	 */
	@Nonnull
	private static final StringBuffer getMergedHighlightingStringBuffer(@Nonnull final String originText, @Nonnull final String highlightedText) {

		final StringBuffer sb = new StringBuffer();
		int j = 0;

		for (int i = 0; i < originText.length(); i++) {

			while (originText.charAt(i) != highlightedText.charAt(j)) {
				sb.append(highlightedText.charAt(j));
				j++;
			}

			sb.append(originText.charAt(i));
			j++;

		}

		return sb;
	}

	/**
	 * Kürzt eine String mit Highlighttags so ab, dass länge der die Anzahl der sichtbaren Zeichen entspricht.
	 * 
	 * @param string
	 *            Zu kürzender String, mit HighlightTags
	 * @param abgekürzteLänge
	 *            Anzahl der sichtbaren Zeichen
	 * @return Gekürtzter Text, als HTMl escapeter String mit übernommenen Highlightinformationen.
	 */
	@Nonnull
	public static final SafeHtml highlightedSortenedTextHtmlEscape(@Nullable final String string, final int abgekürzteLänge) {

		if (string == null) {
			return SafeHtmlUtils.EMPTY_SAFE_HTML;
		}

		// Zu prüfen ist die länge des String ohne Highlighttags, da diese für den Operator nicht sichtbar sind
		final String removeHighlightTag = removeHighlightTag(string);

		// Kann wohl keine Kürzung stattfinden
		if (removeHighlightTag.length() <= abgekürzteLänge) {
			// dann gibt es wohl auch keine Kürzung
			return highlightedHtmlEscape(string);
		}

		// Angepasster Substring String (ohne den Highlighttags)
		final String abgekürzterString = removeHighlightTag.substring(0, Math.min((abgekürzteLänge - 3), removeHighlightTag.length()));

		final StringBuffer sb = getMergedHighlightingStringBuffer(abgekürzterString, string);
		final String s = sb.toString();

		// Um auf Highlighting ausgeglichenheit zu prüfen, brauchen wir das letzte Vorkommen des Open/Close Tags
		final int startTag = s.lastIndexOf("[hl]");
		final int endTag = s.lastIndexOf("[/hl]");

		// Wenn Start tag vorhanden und das Start Tag am weitesten rechts und wenn das Endtag nicht gleich dem
		// Starttag ist, fehlt ein Close Tag
		if ((startTag >= 0) && (startTag > endTag)) {
			sb.append("[/hl]");
		}

		sb.append("...");

		return highlightedHtmlEscape(sb.toString());
	}

	/**
	 * Entfern die Highlighting-Tags.
	 * 
	 * @param string
	 *            String mit HighlightTags
	 * @return String ohne HighlightTags
	 */
	public static final String removeHighlightTag(final String string) {
		String result = string;
		if (result != null) {
			result = result.replaceAll("\\[hl\\]", "");
			result = result.replaceAll("\\[/hl\\]", "");
		}
		return result;
	}

	public static final String htmlUnescape(final String html) {
		if (html == null) {
			return null;
		}

		// Achtung: Das Und-Zeichen MUSS als letztes ersetzt werden!
		return html.replaceAll("&quot;", "\"").replaceAll("&gt;", ">").replaceAll("&lt;", "<").replaceAll("&amp;", "&");
	}

	/**
	 * Links are added only after the text is cut, so the cut never falls inside an anchor tag.
	 */
	@Nonnull
	public static String createShortenedText(@Nonnull final String originalText, final int displayedLength, final String domain,
			final String additionalLinkClassname, final float hysteresisThreshold) {
		final List<String> urls = UrlDetector.findUrls(originalText);
		int startIndex = 0;
		int cutIndex = displayedLength;
		for (final String url : urls) {
			final int currentIndex = originalText.indexOf(url, startIndex);
			if (currentIndex != -1 && currentIndex < displayedLength) {
				// URLs are searched from the last match onward so that repeated URLs resolve in
				// order.
				startIndex = currentIndex;

				// Wenn der Text in der Mitte einer URL geschnitten wurde, dann setzen wir den Schnittindex vor die URL, d.h. diese wird nicht dargestellt.
				if (currentIndex + url.length() > displayedLength) {
					cutIndex = currentIndex;
				}
			} else if (currentIndex >= displayedLength) {
				break;
			}
		}

		// The extra 3 leaves room for the dots added by the shortening.
		final String shortenedText = StringUtil.limitStringWithDots(originalText, (cutIndex + 3));
		// If the shortened text keeps most of the original, for example more than 0.9 times its
		// length, the full text is shown instead.
		if (shortenedText.length() > originalText.length() * hysteresisThreshold) {
			// punkte sind ein threshold weiter hinten. in dem fall, dass wir den threshold schlagen, setzen wir alle punkte.
			return UrlDetector.addAnchorTags(originalText, 40, UrlDetector.LinkToNewWindow.ONLY_ON_FOREIGN_DOMAIN, domain, additionalLinkClassname, true);
		}
		return UrlDetector.addAnchorTags(shortenedText, 40, UrlDetector.LinkToNewWindow.ONLY_ON_FOREIGN_DOMAIN, domain, additionalLinkClassname, true);

	}
}
