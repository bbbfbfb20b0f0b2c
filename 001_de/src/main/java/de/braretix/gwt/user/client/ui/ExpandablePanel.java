package de.braretix.gwt.user.client.ui;

import com.ellebex.toro.common.presentation.ui.SpanPanel;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Panel;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A text that is cut after a number of characters, with a link that shows the whole text and a link that cuts it
 * again. A text that is short enough shows whole and without a link.
 */
public class ExpandablePanel extends Composite {

	/**
	 * Whether the panel is a block (div) or flows in a line (span).
	 */
	public enum PanelType {
		BLOCK,
		INLINE
	}

	/**
	 * A single character, so a cut text is at most collapsedLength + 1 characters long.
	 */
	private static final String ELLIPSIS = "\u2026";

	private final String _text;

	private final int _collapsedLength;

	private final InlineLabel _textLabel = new InlineLabel();

	private final Anchor _toggle = new Anchor();

	private final String _expandText;

	private final String _collapseText;

	/**
	 * Starts collapsed.
	 */
	private boolean _expanded = false;

	public ExpandablePanel(@Nonnull final String text, final int collapsedLength, @Nonnull final String expandText,
			@Nonnull final String collapseText) {
		this(text, collapsedLength, expandText, collapseText, null, null, PanelType.BLOCK);
	}

	/**
	 * @param textStyleName a style of the text, or {@code null}
	 * @param linkStyleName a style of the expand and collapse link, or {@code null}
	 */
	public ExpandablePanel(@Nonnull final String text, final int collapsedLength, @Nonnull final String expandText,
			@Nonnull final String collapseText, @Nullable final String textStyleName, @Nullable final String linkStyleName,
			@Nonnull final PanelType panelType) {
		_text = text;
		_collapsedLength = collapsedLength;
		_expandText = expandText;
		_collapseText = collapseText;
		// SpanPanel lets the panel flow within a line. initWidget must precede setStyleName, since
		// Composite styles the wrapped widget.
		final Panel panel = panelType == PanelType.INLINE ? new SpanPanel() : new FlowPanel();
		initWidget(panel);
		setStyleName("expandable-panel");
		if (textStyleName != null) {
			_textLabel.addStyleName(textStyleName);
		}
		if (linkStyleName != null) {
			_toggle.addStyleName(linkStyleName);
		}
		_toggle.addStyleName("expandable-panel-toggle");
		// preventDefault keeps the "javascript:;" href from being followed.
		_toggle.addClickHandler((final ClickEvent event) -> {
			event.preventDefault();
			_expanded = !_expanded;
			update();
		});
		panel.add(_textLabel);
		panel.add(_toggle);
		update();
	}

	private void update() {
		// A negative collapsedLength never cuts. A text exactly collapsedLength long shows whole.
		// With collapsedLength 4, "abcdefgh" shows as "abcd…" with the expand link.
		final boolean tooLong = _collapsedLength >= 0 && _text.length() > _collapsedLength;
		_toggle.setVisible(tooLong);
		if (!tooLong || _expanded) {
			_textLabel.setText(_text);
			// The toggle is hidden when the text is short, so the collapse text only shows when
			// expanded.
			_toggle.setText(" " + _collapseText);
		}
		else {
			_textLabel.setText(_text.substring(0, _collapsedLength) + ELLIPSIS);
			_toggle.setText(" " + _expandText);
		}
		// The href renders the anchor as a focusable link without navigating.
		_toggle.setHref("javascript:;");
	}
}
