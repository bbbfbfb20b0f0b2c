/*
 * A menu link grouping the entity links of the pages the user subscribes to, shown with an icon.
 * Like the "my contents" link, it lists those page links ahead of any children set through the
 * base class. Visitors receive it through visitMySubscribedPagesLink, and its key fields are a
 * single fixed string.
 */
package de.braretix.onx.menu.presentation.shared.model;

import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import de.braretix.onx.menu.shared.model.ExpandStatus;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

public class FrontendMyPagesMenuLinkDefinition extends FrontendMenuLinkDefinition {
	/**
	 * For GWT serialization.
	 */
	private static final long serialVersionUID = 1L;

	private IconType _icon;
	/**
	 * Must not be null after construction or deserialization, because getChildren and hasChildren
	 * read it.
	 */
	private ImmutableList<FrontendEntityMenuLinkDefinition> _mySubscribedPages;

	/**
	 * Constructor for GWT.
	 */
	@Deprecated
	public FrontendMyPagesMenuLinkDefinition() {}

	@ParametersAreNonnullByDefault
	public FrontendMyPagesMenuLinkDefinition(final ExpandStatus expandStatus,
			final IconType icon,
			final ImmutableList<FrontendEntityMenuLinkDefinition> mySubscribedPages,
			final boolean showIcon) {
		super(expandStatus, showIcon);
		_icon = icon;
		_mySubscribedPages = mySubscribedPages;
	}

	@Override
	public <R> R accept(final Visitor<R> visitor) {
		return visitor.visitMySubscribedPagesLink(this);
	}

	@Nonnull
	public IconType getIcon() {
		return _icon;
	}

	@Override
	public Iterable<FrontendMenuLinkDefinition> getChildren() {
		// A live view: subscribed page links first, then base children. Three pages and no base
		// children give three children.
		return Iterables.concat(_mySubscribedPages, super.getChildren());
	}

	@Override
	public boolean hasChildren() {
		// Either source counts, so a link whose only children are subscribed pages still reports
		// that it has children.
		return super.hasChildren() || !_mySubscribedPages.isEmpty();
	}

	@Override
	protected ImmutableList<?> getKeyFields() {
		// A fixed string, so every "my pages" link under the same parent has identical key field
		// lists, whatever its pages, icon or state.
		return ImmutableList.of("MY_PAGES");
	}

	@Override
	public String toString() {
		return MoreObjects.toStringHelper(FrontendMyPagesMenuLinkDefinition.class)
				.add("super", super.toString())
				.add("mySubscribedPages", _mySubscribedPages)
				.toString();
	}
}
