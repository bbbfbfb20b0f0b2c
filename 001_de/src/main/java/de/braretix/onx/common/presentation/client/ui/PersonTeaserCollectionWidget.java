/*
 * Lays out person teaser widgets in two rows taken from a UiBinder template: the first three
 * persons added go into the first row and every later one into the second. A counter tracks how
 * many persons have been added, and clearPersons resets it together with both rows, so a fresh
 * batch again fills row one first.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.person.shared.model.PersonTeaserModel;

import javax.annotation.Nonnull;

public class PersonTeaserCollectionWidget extends Composite {
	
	@UiTemplate("templates/PersonTeaserCollectionWidget.ui.xml")
	interface PersonTeaserCollectionWidgetUiBinder extends
			UiBinder<HTMLPanel, PersonTeaserCollectionWidget> {
	}

	private static final PersonTeaserCollectionWidgetUiBinder UIBINDER = GWT
			.create(PersonTeaserCollectionWidgetUiBinder.class);

	@UiField
	Panel _personRow1;

	@UiField
	Panel _personRow2;

	private final HTMLPanel _rootPanel;
	/**
	 * Number of persons added since construction or the last clearPersons; it decides the target
	 * row.
	 */
	private int _count = 0;

	public PersonTeaserCollectionWidget() {
		_rootPanel = UIBINDER.createAndBindUi(this);
		initWidget(_rootPanel);
	}

	public void clearPersons() {
		_count = 0;
		_personRow1.clear();
		_personRow2.clear();
	}

	public void addPerson(@Nonnull PersonTeaserModel p) {
		addInternal(new PersonTeaserWidget(p));
	}

	public void addPersons(@Nonnull Iterable<PersonTeaserModel> persons) {
		for (PersonTeaserModel p : persons) {
			addPerson(p);
		}
	}

	private void addInternal(@Nonnull Widget w) {
		// For example, the 1st to 3rd persons (count 0 to 2) go to row 1 and the 4th onward go to
		// row 2, with no limit on row 2.
		if (_count < 3) {
			_personRow1.add(w);
		} else {
			_personRow2.add(w);
		}
		_count++;
	}

	/**
	 * Appends directly to the root panel, bypassing both rows and the counter.
	 */
	public void add(@Nonnull Widget child) {
		_rootPanel.add(child);
	}

}
