/*
 * Builds a form fieldset from a UiBinder template with a header text, an optional tooltip, a
 * legend and one child widget, and can make that child collapsible. The first setCollapsed call
 * creates an anchor in the legend whose click toggles the child's visibility; later calls only
 * apply the requested state. The anchor text switches between the localized show and hide labels.
 */
package de.braretix.onx.common.presentation.client.ui.form.impl;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.shared.util.ClientStringUtil;
import com.github.gwtbootstrap.client.ui.Fieldset;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.SpanElement;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiChild;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.gwt.user.client.ui.JucoTooltip;
import de.braretix.onx.common.shared.i18n.BasicConstants;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A form section.
 *
 */
public class Section extends Composite {

	/**
	 * Created once by deferred binding and shared by every Section instance.
	 */
	private static final SectionUIBinder UI_BINDER = GWT.create(SectionUIBinder.class);
	// ui fields
	@UiField
	Fieldset _fieldset;
	@UiField
	SpanElement _header;
	@UiField
	JucoTooltip _tooltip;
	@UiField
	Legend _legend;
	// children
	private Anchor _collapseTrigger;
	/**
	 * The single control group container; collapsing shows or hides exactly this widget.
	 */
	private Widget _children;
	// internal
	private final BasicConstants _basicConstants;

	public Section() {
		// Binding must come first: the @UiField members are null until createAndBindUi returns.
		initWidget(UI_BINDER.createAndBindUi(this));
		// The tooltip stays hidden until setTooltip receives text.
		_tooltip.asWidget().setVisible(false);
		_basicConstants = I18nMediator.BASIC_CONSTANTS;
	}

	public void setHeader(@Nonnull final String title) {
		_header.setInnerText(title);
	}

	/**
	 * When hasText rejects the value the tooltip is only hidden, so its previous text is kept.
	 */
	public void setTooltip(@Nullable final String tooltipText) {
		if (ClientStringUtil.hasText(tooltipText)) {
			_tooltip.setTooltipText(tooltipText);
			_tooltip.asWidget().setVisible(true);
		}
		else {
			_tooltip.asWidget().setVisible(false);
		}
	}

	/**
	 * Inverted for handleCollapse: setCollapsed(true) becomes handleCollapse(false), which hides
	 * the child and labels the anchor with the show text.
	 */
	public void setCollapsed(final boolean collapsed) {
		initCollapseTrigger(collapsed);
	}

	/**
	 * Creates the trigger lazily, so the anchor and its click handler are added only once and
	 * repeated calls only reapply the state.
	 */
	private void initCollapseTrigger(final boolean initialCollapsed) {
		if (_collapseTrigger != null) {
			handleCollapse(!initialCollapsed);
		}
		else {
			_collapseTrigger = new Anchor();
			_collapseTrigger.addStyleName("collapse-trigger");
			_legend.add(_collapseTrigger);
			_collapseTrigger.addClickHandler(new ClickHandler() {
				@Override
				public void onClick(final ClickEvent event) {
					// Reads the child's current visibility, so the toggle also follows states set
					// through setCollapsed.
					final boolean visible = !_children.isVisible();
					handleCollapse(visible);
				}
			});
			handleCollapse(!initialCollapsed);
		}
	}

	/**
	 * Does nothing until a trigger exists; after that _children must already have been set by
	 * addControlGroupContainer. The label names the next action: hide while shown, show while
	 * hidden.
	 */
	private void handleCollapse(final boolean showChildren) {
		if (_collapseTrigger != null) {
			_children.setVisible(showChildren);
			_collapseTrigger.setText(showChildren ? _basicConstants.hide() : _basicConstants.show());
		}
	}

	/**
	 * Template child tag, allowed at most once; the widget is kept for collapsing and added to the
	 * fieldset.
	 */
	@UiChild(limit = 1, tagname = "controlGroupContainer")
	public void addControlGroupContainer(@Nonnull final Widget widget) {
		_children = widget;
		_fieldset.add(_children);
	}

	public void insertIntoLegend(@Nonnull final Widget widget) {
		// Index 0 puts the widget before all existing legend content, including any collapse
		// trigger.
		_legend.insert(widget, _legend.getElement(), 0, true);
	}

	public void setLegendVisible(final boolean visible) {
		_legend.setVisible(visible);
	}

	@UiTemplate("templates/Section.ui.xml")
	interface SectionUIBinder extends UiBinder<Fieldset, Section> {
	}
}
