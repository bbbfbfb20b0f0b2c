/*
 * A menu link with text and a target URL fixed by the caller, shown with a bootstrap IconType. It
 * carries no entity reference. Visitors receive it through visitCustomLink, and its key is built
 * from its text, URL and icon.
 */
package de.braretix.onx.menu.presentation.shared.model;

import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;

import de.braretix.onx.menu.shared.model.ExpandStatus;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

public class FrontendCustomMenuLinkDefinition extends FrontendMenuLinkDefinition {
	/**
	 * For GWT serialization.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Already translated when the link is built, so the client shows this text as is.
	 */
	private String _translatedText;
	private String _url;
	private IconType _icon;

	/**
	 * Constructor for GWT serialization.
	 */
	@Deprecated
	public FrontendCustomMenuLinkDefinition() {}

	/**
	 * Parameters arrive as icon, url, text, but the fields are listed in a different order. Check
	 * callers when changing this signature.
	 */
	@ParametersAreNonnullByDefault
	public FrontendCustomMenuLinkDefinition(final ExpandStatus expandStatus,
			final IconType icon,
			final String url,
			final String translatedText,
			final boolean showIcon) {
		super(expandStatus, showIcon);
		_icon = icon;
		_url = url;
		_translatedText = translatedText;
	}

	@Nonnull
	public IconType getIcon() {
		return _icon;
	}

	@Nonnull
	public String getUrl() {
		return _url;
	}

	@Nonnull
	public String getTranslatedText() {
		return _translatedText;
	}

	@Override
	protected ImmutableList<?> getKeyFields() {
		// All three display fields make up the key. Two custom links that differ only in icon get
		// distinct keys, while the expand state and icon flag play no part.
		return ImmutableList.of(_translatedText, _url, _icon);
	}

	@Override
	public <R> R accept(final Visitor<R> visitor) {
		return visitor.visitCustomLink(this);
	}

	@Override
	public String toString() {
		return MoreObjects.toStringHelper(FrontendCustomMenuLinkDefinition.class)
				.add("super", super.toString())
				.add("icon", _icon)
				.add("url", _url)
				.add("translatedText", _translatedText)
				.toString();
	}
}
