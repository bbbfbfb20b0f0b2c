/*
 * Builds a table of contents of the headlines inside sections, with one indented, clickable link
 * per entry, appended to a template-bound flow panel in the order the calls arrive. Clicking a
 * link passes its section id and index back to the presenter. Only the four-argument addSection is
 * supported; the two-argument form throws. clear empties the panel so the list can be rebuilt.
 */
package de.braretix.onx.multiwiki.presentation.client.ui.views;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.SimplePanel;

import de.braretix.onx.multiwiki.shared.model.MultiWikiSectionId;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class MultiWikiHeadlinesTOCView extends Composite implements MultiWikiTOCView {

	/**
	 * A single binder is shared by every instance and created once through deferred binding.
	 */
	private static final MultiWikiTOCViewUiBinder BINDER = GWT.create(MultiWikiTOCViewUiBinder.class);

	private final Presenter _presenter;

	@UiField
	FlowPanel _container;

	@UiTemplate("templates/MultiWikiHeadlinesTOCView.ui.xml")
	interface MultiWikiTOCViewUiBinder extends UiBinder<FlowPanel, MultiWikiHeadlinesTOCView> {
	}

	public MultiWikiHeadlinesTOCView(final Presenter presenter) {
		_presenter = presenter;
		// initWidget has to run first, because createAndBindUi is what fills _container before any
		// entry can be added.
		initWidget(BINDER.createAndBindUi(this));
	}

	@Override
	public void addSection(final String headline, final MultiWikiSectionId sectionId, final int index,
			final short indent) {
		SimplePanel container = new SimplePanel();
		// The indent becomes a left margin in em units, so an indent of 2 gives 2em. Each link
		// gets its own wrapper, so the margin applies to that entry alone.
		container.getElement().getStyle().setMarginLeft(indent, Style.Unit.EM);

		Anchor anchor = new Anchor(headline);
		anchor.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(final ClickEvent event) {
				// sectionId and index are captured final parameters, so each link reports the
				// values it was added with.
				_presenter.onEntrySelected(sectionId, index);
			}
		});
		container.add(anchor);

		_container.add(container);
	}

	@Override
	public void addSection(final String headline, final int sectionIndex) {
		throw new UnsupportedOperationException("Cannot add a section entry to the headline TOC view");
	}

	@Override
	public void clear() {
		_container.clear();
	}
}
