package de.braretix.onx.container.shared.model.teasers;

import javax.annotation.Nonnull;

/**
 * A teaser shown as a colored memo with an icon and a description that is cut after a number of
 * characters until the user expands it.
 */
public class MemoTeaser implements TeaserType {

	private static final long serialVersionUID = 1L;

	private String _color;
	private String _icon;
	private int _collapsedDescriptionLength;

	/** For GWT serialization only. */
	protected MemoTeaser() {
	}

	/**
	 * @param color the CSS background color
	 * @param icon the URL of the icon
	 * @param collapsedDescriptionLength characters of the description shown before expanding
	 */
	public MemoTeaser(@Nonnull final String color, @Nonnull final String icon, final int collapsedDescriptionLength) {
		_color = color;
		_icon = icon;
		// The length is stored as given. Nothing here rejects zero or a negative value.
		_collapsedDescriptionLength = collapsedDescriptionLength;
	}

	@Nonnull
	public String getColor() {
		return _color;
	}

	@Nonnull
	public String getIcon() {
		return _icon;
	}

	public int getCollapsedDescriptionLength() {
		return _collapsedDescriptionLength;
	}

	@Override
	public <T> T accept(@Nonnull final TeaserTypeVisitor<T> visitor) {
		// The teaser passes itself so the visitor can read its color, icon and length. The static
		// teasers pass nothing.
		return visitor.visitMemoTeaser(this);
	}
}
