package de.braretix.onx.menu.server.model;

import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.menu.shared.model.MenuLinkLevel;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A link to any address, with its text in several languages.
 */
public class CustomMenuLinkDefinition extends MenuLinkDefinition {

	private final ImmutableMap<String, String> _translations;
	private final IconType _icon;
	/**
	 * The address is kept as written and not checked here.
	 */
	private final String _url;

	/**
	 * @param translations the text of the link by language code, at least one
	 */
	public CustomMenuLinkDefinition(@Nonnull final ImmutableMap<String, String> translations, @Nonnull final IconType icon,
			@Nonnull final String url, @Nonnull final ImmutableSet<String> roles, @Nullable final MenuLinkLevel linkLevel) {
		super(roles, linkLevel);
		// An empty map is refused, so the link always has a text in at least one language.
		if (translations.isEmpty()) {
			throw new IllegalArgumentException("a custom menu link needs a text");
		}
		_translations = translations;
		_icon = icon;
		_url = url;
	}

	/** The text of the link by language code. */
	@Nonnull
	public ImmutableMap<String, String> getTranslations() {
		return _translations;
	}

	@Nonnull
	public IconType getIcon() {
		return _icon;
	}

	@Nonnull
	public String getUrl() {
		return _url;
	}

	@Override
	public <R> R accept(final Visitor<R> visitor) {
		return visitor.visitCustomLink(this);
	}

	@Override
	public String toString() {
		// Names only the address, not texts, icon or roles.
		return "CustomMenuLinkDefinition[" + _url + "]";
	}
}
