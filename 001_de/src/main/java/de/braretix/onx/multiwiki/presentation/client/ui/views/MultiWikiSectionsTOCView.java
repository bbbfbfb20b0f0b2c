/*
 * Lists whole sections as one clickable link per section, appended in call order, and each click
 * reports the section's index to the presenter. A null or empty headline is replaced with a
 * localized placeholder numbered from one. Only the two-argument addSection works; the
 * four-argument form throws.
 */
package de.braretix.onx.multiwiki.presentation.client.ui.views;

import com.google.common.base.Strings;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;

import de.braretix.onx.multiwiki.shared.i18n.MultiWikiMessages;
import de.braretix.onx.multiwiki.shared.model.MultiWikiSectionId;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class MultiWikiSectionsTOCView extends Composite implements MultiWikiTOCView {

	private static final MultiWikiTOCViewUiBinder BINDER = GWT.create(MultiWikiTOCViewUiBinder.class);

	private final Presenter _presenter;

	private final MultiWikiMessages _i18n;

	@UiField
	FlowPanel _container;

	@UiTemplate("templates/MultiWikiSectionsTOCView.ui.xml")
	interface MultiWikiTOCViewUiBinder extends UiBinder<FlowPanel, MultiWikiSectionsTOCView> {
	}

	public MultiWikiSectionsTOCView(final Presenter presenter, final MultiWikiMessages i18n) {
		_presenter = presenter;
		_i18n = i18n;
		initWidget(BINDER.createAndBindUi(this));
	}

	@Override
	public void addSection(final String headline, final MultiWikiSectionId sectionId, final int index,
			final short indent) {
		throw new UnsupportedOperationException("Cannot add an inner headline to the sections TOC view");
	}

	@Override
	public void addSection(final String headline, final int sectionIndex) {
		final Anchor anchor;
		if (Strings.isNullOrEmpty(headline)) {
			// sectionIndex is zero-based while the placeholder shows a one-based number: index 0
			// is passed to the message as 1.
			anchor = new Anchor(_i18n.emptySectionHeadingPlaceholder(sectionIndex + 1));
		} else {
			anchor = new Anchor(headline);
		}
		anchor.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {

				// The captured sectionIndex is the zero-based value passed in, not the displayed
				// placeholder number.
				_presenter.onEntrySelected(sectionIndex);
			}
		});
		_container.add(anchor);
	}

	@Override
	public void clear() {
		// Removing every link lets the list be rebuilt with clear followed by one addSection per
		// section.
		_container.clear();
	}
}
