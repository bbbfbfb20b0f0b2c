package de.braretix.onx.common.presentation.client.ui;

import com.github.gwtbootstrap.client.ui.NavList;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Widget;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A Twitter Bootstrap <code>NavList</code> holding option links.
 */
public class OptionsWidget extends Composite {
	/**
	 * Also the root widget, so clearOptions and getLinkCount act on everything shown.
	 */
	private final NavList _options;

	public OptionsWidget() {
		_options = new NavList();
		initWidget(_options);
	}

	public void clearOptions() {
		_options.clear();
	}

	/**
	 * Adds a new link to this option widget using the supplied {@link Widget}.
	 * 
	 * @param link
	 *            the link.
	 * @return the passed {@link Widget}.
	 */
	@Nonnull
	public <W extends Widget> W addLink(@Nonnull final W link) {
		// Links show in the order they are added.
		_options.add(link);
		return link;
	}

	/**
	 * Adds a new link to this option widget using a {@link JCNavWidget}.
	 * 
	 * @param icon
	 *            the icon to use (optional).
	 * @param text
	 *            the display text.
	 * @return the created {@link JCNavWidget}.
	 */
	@Nonnull
	public JCNavWidget addLink(@Nullable final IconType icon, @Nonnull final String text) {
		return addLink(icon, text, true);
	}

	/**
	 * Adds a new link to this option widget using a {@link JCNavWidget}.
	 * 
	 * @param icon
	 *            the icon to use (optional).
	 * @param text
	 *            the display text.
	 * @param visible
	 *            <code>true</code> if visibile, <code>false</code> otherwise.
	 * @return the created {@link JCNavWidget}.
	 */
	@Nonnull
	public JCNavWidget addLink(@Nullable final IconType icon, @Nonnull final String text, final boolean visible) {
		// The text is used for the title too, so it also shows as the tooltip.
		final JCNavWidget link = new JCNavWidget();
		link.setIcon(icon);
		link.setText(text);
		link.setTitle(text);
		link.setVisible(visible);
		addLink(link);
		return link;
	}

	/**
	 * Adds a new link to this option widget using a {@link JCNavWidget} and a
	 * {@link ClickHandler}.
	 * 
	 * @param icon
	 *            the icon to use (optional).
	 * @param text
	 *            the display text.
	 * @param onClick
	 *            the action to perform on the click.
	 * @return the created {@link JCNavWidget}.
	 */
	@Nonnull
	public JCNavWidget addLink(@Nullable final IconType icon, @Nonnull final String text,
			@Nullable final ClickHandler onClick) {
		return addLink(icon, text, onClick, true);
	}

	/**
	 * Adds a new link to this option widget using a {@link JCNavWidget} and a
	 * {@link ClickHandler}.
	 * 
	 * @param icon
	 *            the icon to use (optional).
	 * @param text
	 *            the display text.
	 * @param visible
	 *            <code>true</code> if visibile, <code>false</code> otherwise.
	 * @param onClick
	 *            the action to perform on the click.
	 * @return the created {@link JCNavWidget}.
	 */
	@Nonnull
	public JCNavWidget addLink(@Nullable final IconType icon, @Nonnull final String text,
			@Nullable final ClickHandler onClick, final boolean visible) {
		final JCNavWidget l = addLink(icon, text, visible);
		// With a null handler the link is added but does nothing on click.
		if (onClick != null) {
			l.addClickHandler(onClick);
		}
		return l;
	}

	/**
	 * Adds a new link to this option widget using the supplied target history
	 * item.
	 * 
	 * @param icon
	 *            the icon to use (optional).
	 * @param text
	 *            the display text.
	 * @param targetHistoryItem
	 *            the target history item.
	 * @return the {@link JCNavWidget} created.
	 */
	@Nonnull
	public JCNavWidget addLink(@Nullable final IconType icon, @Nonnull final String text,
			@Nonnull final String targetHistoryItem) {
		// A String third argument picks this overload over the ClickHandler one. A bare null there
		// is ambiguous at compile time and needs a cast.
		return addLink(icon, text, targetHistoryItem, true);
	}

	/**
	 * Adds a new link to this option widget using the supplied target history
	 * item.
	 * 
	 * @param icon
	 *            the icon to use (optional).
	 * @param text
	 *            the display text.
	 * @param targetHistoryItem
	 *            the target history item.
	 * @param visible
	 *            <code>true</code> if visibile, <code>false</code> otherwise.
	 * @return the {@link JCNavWidget} created.
	 */
	@Nonnull
	public JCNavWidget addLink(@Nullable final IconType icon, @Nonnull final String text,
			@Nonnull final String targetHistoryItem, final boolean visible) {
		final JCNavWidget link = addLink(icon, text, visible);
		// The token is set after the link is added, so it is already in the list at this point.
		link.setTargetHistoryToken(targetHistoryItem);
		return link;
	}

	/**
	 * Adds a new link to this option widget using the supplied href.
	 * 
	 * @param icon
	 *            the icon to use (optional).
	 * @param text
	 *            the display text.
	 * @param href
	 *            the URI of the page to go to.
	 * @param targetBlank
	 *            <code>true</code> to show the new data in a new tab or window,
	 *            <code>false</code> otherwise.
	 * @return the new {@link JCNavWidget}.
	 */
	@Nonnull
	public JCNavWidget addLinkToExtern(@Nullable final IconType icon, @Nonnull final String text,
			@Nonnull final String href, final boolean targetBlank) {
		// External links are always visible; this method has no visible flag.
		final JCNavWidget link = addLink(icon, text, true);
		link.setHref(href);
		if (targetBlank) {
			// Without targetBlank no target is set, and the link opens in the same window.
			link.setTarget("_blank");
		}
		return link;
	}
	
	public int getLinkCount() {
		// Counts every child, hidden links and ones added through addLink(Widget) included.
		return _options.getWidgetCount();
	}
}
