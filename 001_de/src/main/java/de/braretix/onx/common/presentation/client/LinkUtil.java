/*
 * Turns a Link model into either a widget or an HTML string. Both paths fall back to plain text
 * when the href is blank. Hrefs starting with '#' are treated as in-app history tokens, and
 * external hrefs that UriUtils rejects are replaced with '#'.
 */
package de.braretix.onx.common.presentation.client;

import com.ellebex.toro.common.shared.util.ClientStringUtil;
import com.github.gwtbootstrap.client.ui.base.InlineLabel;
import com.google.gwt.safehtml.shared.UriUtils;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.InlineHyperlink;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.shared.model.Link;
import de.braretix.onx.common.shared.util.StringUtil;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class LinkUtil {

	@Nonnull
	public static Widget getLinkWidget(final Link link, final boolean isToken, final boolean showTooltip) {

		final String text = link.getTextOrHref("");
		final String linkHref = link.getHref();

		if (StringUtil.isBlank(linkHref)) {
			final InlineLabel l = new InlineLabel(text);
			if (showTooltip) {
				l.setTitle(text);
			}
			return l;
		}

		// With isToken set, a missing '#' is added, e.g. 'news' becomes '#news'; an href that
		// already starts with '#' stays as it is.
		final String href = isToken && !linkHref.startsWith("#") ? "#" + linkHref : linkHref;

		if (href.startsWith("#")) {
			// InlineHyperlink is targeted internal
			final InlineHyperlink h = new InlineHyperlink(text, href.substring(1));
			if (showTooltip) {
				h.setTitle(text);
			}
			return h;
		} else {
			// External links open in a new window unless the Link names its own target.
			final String target = (link.getTarget() == null) ? "_blank" : link.getTarget();
			final Anchor a = new Anchor(text, false, toLinkableUri(href));
			a.setTarget(target);
			if (showTooltip) {
				a.setTitle(text);
			}
			return a;
		}
	}

	public static boolean isToken(final String href) {
		
		return href.startsWith("#");
	}

	@Nonnull
	public static String getLinkString(final Link link, final boolean isToken, final boolean wrapInDiv) {

		final String text = ClientStringUtil.htmlEscape(link.getTextOrHref(""));
		final String divText = wrapInDiv ? "<div>" + text + "</div>" : text;
		final String linkHref = link.getHref();

		if (StringUtil.isBlank(linkHref)) {
			return divText;
		}

		// Escaping comes after the '#' prefix or the URI check, so the escaped value is what goes
		// into the href attribute.
		final String href = ClientStringUtil.htmlEscape(isToken ? "#" + linkHref : toLinkableUri(linkHref));

		// With no explicit target, fragment links get an empty target and all other links get
		// '_blank'; an explicit target is escaped like the text.
		final String target = (link.getTarget() == null) ?
								(href.startsWith("#")) ? "" : "_blank" :
								ClientStringUtil.htmlEscape(link.getTarget());

		return "<a href=\"" + href + "\" target=\"" + target + "\">" + divText + "</a>";
	}

	@Nonnull
	private static String toLinkableUri(final String href) {
		// Any href that UriUtils.isSafeUri rejects becomes '#', so the link then points at the
		// current page.
		return UriUtils.isSafeUri(href) ? href : "#";
	}

	@Nonnull
	public static String getLinkToNewsPost(final String postId) {
		return "/news/posts/" + postId;
	}
}
