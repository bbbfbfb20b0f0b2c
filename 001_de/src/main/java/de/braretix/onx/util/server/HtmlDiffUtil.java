package de.braretix.onx.util.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.xml.transform.TransformerConfigurationException;

import org.xml.sax.SAXException;

/**
 * Compares two HTML texts word by word: the result is the new text in which removed words stand in
 * {@code <del class="diff-html-removed">} and added words in {@code <ins class="diff-html-added">};
 * tags are kept as they are in the new text.
 */
@ParametersAreNonnullByDefault
public final class HtmlDiffUtil {

	/** A tag, a run of white space, or a word (with what sticks to it). */
	private static final Pattern TOKEN = Pattern.compile("<[^>]*>|\\s+|[^<\\s]+");

	private HtmlDiffUtil() {
	}

	/**
	 * The new text with the changes against the old one marked.
	 *
	 * @throws TransformerConfigurationException never here: the callers are written for diff
	 *             tools that transform the texts as XML (so are the two others)
	 * @throws SAXException never here
	 * @throws IOException never here
	 */
	@Nonnull
	public static String htmlDiff(final String oldText, final String newText)
			throws TransformerConfigurationException, SAXException, IOException {
		final List<String> oldTokens = tokens(oldText);
		final List<String> newTokens = tokens(newText);
		final int n = oldTokens.size();
		final int m = newTokens.size();
		// lengths of the longest common subsequences of the suffixes
		final int[][] common = new int[n + 1][m + 1];
		for (int i = n - 1; i >= 0; i--) {
			for (int j = m - 1; j >= 0; j--) {
				common[i][j] = oldTokens.get(i).equals(newTokens.get(j)) ? common[i + 1][j + 1] + 1
						: Math.max(common[i + 1][j], common[i][j + 1]);
			}
		}
		final StringBuilder result = new StringBuilder();
		int i = 0;
		int j = 0;
		while (i < n || j < m) {
			// A token in both texts is copied once and ends the current change.
			if (i < n && j < m && oldTokens.get(i).equals(newTokens.get(j))) {
				result.append(newTokens.get(j));
				i++;
				j++;
			} else if (j < m && (i == n || common[i][j + 1] >= common[i + 1][j])) {
				append(result, newTokens.get(j), "ins", "diff-html-added");
				j++;
			} else {
				append(result, oldTokens.get(i), "del", "diff-html-removed");
				i++;
			}
		}
		return result.toString();
	}

	private static void append(final StringBuilder result, final String token, final String tag, final String cssClass) {
		// Tags and white space are never wrapped, so removed spaces and tags vanish while added
		// ones appear plainly.
		if (token.startsWith("<") || token.trim().isEmpty()) {
			// a changed tag of the new text stays as it is, one of the old text is dropped
			if ("ins".equals(tag)) {
				result.append(token);
			}
			return;
		}
		result.append('<').append(tag).append(" class=\"").append(cssClass).append("\">").append(token).append("</")
				.append(tag).append('>');
	}

	@Nonnull
	private static List<String> tokens(final String text) {
		final List<String> tokens = new ArrayList<>();
		final Matcher matcher = TOKEN.matcher(text);
		while (matcher.find()) {
			tokens.add(matcher.group());
		}
		return tokens;
	}
}
