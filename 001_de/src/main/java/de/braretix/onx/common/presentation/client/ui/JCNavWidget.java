package de.braretix.onx.common.presentation.client.ui;

import com.github.gwtbootstrap.client.ui.NavWidget;
import com.github.gwtbootstrap.client.ui.constants.IconSize;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Widget;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class JCNavWidget extends NavWidget implements HasCount {

	private String _text = null;
	/**
	 * -1 means no count has been set yet.
	 */
	private long _count = -1;
	private long _lowerBound = 0;
	private boolean _moreThanCount = false;
	private InlineLabel _countLabel;

	/**
	 * Instantiates with a large, fixed-width icon
	 */
	public JCNavWidget() {
		setIconSize(IconSize.LARGE);
		setCustomIconStyle("icon-fixed-width");
	}

	/**
	 * Inserts a widget before the content (text) of the link
	 * 
	 * @param widget to insert
	 */
	public void insertBefore(@Nonnull final Widget widget) {
		insert(widget, getElement(), 0, true);
	}
	
	public void setEmptyRef() {
		getAnchor().setEmptyHref();
	}


	@Override
	public final void setText(final String text) {
		this._text = text;
		super.setText(text);
	}

	/**
	 * Sets text and title. Meant to be used when there is only an icon displayed.
	 * 
	 * @param text to set
	 */
	public void setTextAndTitle(@Nullable final String text) {
		setText(text);
		this.setTitle(text);
	}

	@Nonnull
	protected String getCountText() {
		// Example: count 99 with moreThanCount gives "99+".
		return this._count + (this._moreThanCount ? "+" : "");
	}


	public String getText() {
		return this._text;
	}

	@Override
	public final void setCount(final long count) {
		this._count = count;
		// The label is created on first use and then reused.
		if (this._countLabel == null) {
			this._countLabel = new InlineLabel();
			this._countLabel.addStyleName("nav-count");
			add(_countLabel);
		}
		// The label is hidden when the count is not above the lower bound, so a count of 0 is
		// hidden by default.
		this._countLabel.setVisible(count > this._lowerBound);
		this._countLabel.setText(getCountText());
	}

	public final void setMoreThanCount(final boolean moreThanCount) {
		this._moreThanCount = moreThanCount;
		// Re-applies the stored count so the "+" suffix updates at once.
		setCount(this._count);
	}

	/**
	 * Minimum number to be displayed, below that nav does not have a count
	 * 
	 * @param lowerBound the count must be greater than this to be shown
	 */
	public void setLowerBound(final long lowerBound) {
		this._lowerBound = lowerBound;
	}

	@Override
	public Long getCount() {
		return this._count;
	}

}
