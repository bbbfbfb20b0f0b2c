/*
 * A menu link for one predefined StaticMenuLink value, whose visitor dispatch is handed to that
 * value. It implements HasStaticMenuLink so code working with static links can read the value. Its
 * key is built from the StaticMenuLink value alone.
 */
package de.braretix.onx.menu.presentation.shared.model;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;

import de.braretix.onx.menu.shared.model.ExpandStatus;
import de.braretix.onx.menu.shared.model.HasStaticMenuLink;
import de.braretix.onx.menu.shared.model.StaticMenuLink;

import javax.annotation.ParametersAreNonnullByDefault;

public class FrontendStaticMenuLinkDefinition extends FrontendMenuLinkDefinition implements HasStaticMenuLink {
	/**
	 * For GWT serialization.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Set by the constructor or by GWT deserialization. accept and getKeyFields both read it, so
	 * it must not be null.
	 */
	private StaticMenuLink _menuLink;

	/**
	 * Constructor for GWT.
	 */
	@Deprecated
	public FrontendStaticMenuLinkDefinition() {}

	@ParametersAreNonnullByDefault
	public FrontendStaticMenuLinkDefinition(final ExpandStatus expandStatus,
			final StaticMenuLink menuLink,
			final boolean showIcon) {
		super(expandStatus, showIcon);
		_menuLink = menuLink;
	}

	@Override
	public <R> R accept(final Visitor<R> visitor) {
		// The visitor method is chosen by the StaticMenuLink value rather than by this class,
		// which passes itself as the link argument.
		return _menuLink.accept(visitor, this);
	}

	@Override
	public StaticMenuLink getStaticMenuLink() {
		return _menuLink;
	}

	@Override
	protected ImmutableList<?> getKeyFields() {
		// Two static links for the same value under the same parent get equal key field lists,
		// whatever their expand status.
		return ImmutableList.of(_menuLink);
	}

	@Override
	public String toString() {
		return MoreObjects.toStringHelper(FrontendStaticMenuLinkDefinition.class)
				.add("super", super.toString())
				.add("menuLink", _menuLink)
				.toString();
	}
}
