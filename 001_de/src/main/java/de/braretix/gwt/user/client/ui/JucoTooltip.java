/*
 * Shows the widgets added to it inside a span and gives that span a Bootstrap tooltip that opens
 * on hover. The text lives in the element's title and data-original-title attributes. The
 * placement is applied by configure, which runs on attach and again whenever the direction changes
 * while attached. The HasWidgets methods all pass through to the span panel.
 */
package de.braretix.gwt.user.client.ui;

import com.ellebex.toro.common.presentation.ui.SpanPanel;
import com.github.gwtbootstrap.client.ui.Tooltip;
import com.github.gwtbootstrap.client.ui.constants.Placement;
import com.github.gwtbootstrap.client.ui.constants.Trigger;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HasWidgets;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Widget;

import java.util.Iterator;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Inline content (usually an info icon) that shows a Bootstrap tooltip with the given text on hover.
 */
public class JucoTooltip extends Composite implements HasWidgets.ForIsWidget {

	/**
	 * Where the tooltip shows, relative to the content.
	 */
	public enum Direction {
		TOP(Placement.TOP),
		BOTTOM(Placement.BOTTOM),
		LEFT(Placement.LEFT),
		RIGHT(Placement.RIGHT);

		private final Placement _placement;

		private Direction(final Placement placement) {
			_placement = placement;
		}
	}

	private final SpanPanel _panel = new SpanPanel();

	/**
	 * Placement used until setDirection is called.
	 */
	private Direction _direction = Direction.RIGHT;

	public JucoTooltip() {
		initWidget(_panel);
		setStyleName("juco-tooltip");
	}

	public JucoTooltip(@Nullable final String tooltipText) {
		this();
		setTooltipText(tooltipText);
	}

	public void setTooltipText(@Nullable final String tooltipText) {
		// Bootstrap reads the text of the tooltip from the title attribute.
		getElement().setTitle(tooltipText == null ? "" : tooltipText);
		// Both attributes get the same text, an empty string for null; the Bootstrap plugin reads
		// data-original-title once configured, so text set after attach still shows.
		getElement().setAttribute("data-original-title", tooltipText == null ? "" : tooltipText);
	}

	public void setDirection(@Nonnull final Direction direction) {
		_direction = direction;
		// While detached only the field changes, and onLoad applies it on attach.
		if (isAttached()) {
			configure();
		}
	}

	@Override
	protected void onLoad() {
		super.onLoad();
		configure();
	}

	private void configure() {
		Tooltip.configure(this, true, _direction._placement, Trigger.HOVER, 0, 0, null);
	}

	@Override
	public void add(final Widget w) {
		_panel.add(w);
	}

	@Override
	public void add(final IsWidget w) {
		add(w.asWidget());
	}

	@Override
	public boolean remove(final IsWidget w) {
		return remove(w.asWidget());
	}

	@Override
	public void clear() {
		_panel.clear();
	}

	@Override
	public Iterator<Widget> iterator() {
		return _panel.iterator();
	}

	@Override
	public boolean remove(final Widget w) {
		return _panel.remove(w);
	}
}
