/*
 * Lets a reviewer row pick its person by typing into a person select widget. The widget is fed by
 * a reviewer suggest oracle for the row's entity and review stage. The super constructor calls
 * createPersonSelector, which builds that widget and passes each change to the presenter as a
 * person id. After that, reset, getValue and resetToDefault all work on the same widget.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.presentation.client.ui.PersonSelectWidget;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.searchnew.presentation.client.ReviewerSolrSuggestOracle;
import de.braretix.onx.searchnew.shared.model.PersonSuggest;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * A reviewer row whose person is typed and picked from the suggestions of the possible reviewers
 * of the entity at the row's review stage.
 */
@ParametersAreNonnullByDefault
public class ReviewerSelectionViewTypeAhead extends AbstractReviewerSelectionView {

	/** Created by {@link #createPersonSelector()}, which the super constructor calls. */
	private PersonSelectWidget _personSelect;

	public ReviewerSelectionViewTypeAhead(final ReviewerSelectionView.Presenter presenter, final ClientFactory clientFactory,
			final EntityId entityId, final int reviewStage) {
		super(presenter, clientFactory, entityId, reviewStage);
	}

	@Override
	@Nonnull
	protected Widget createPersonSelector() {
		// This runs while the super constructor is still working. It works only because
		// _personSelect has no field initializer, which would otherwise run afterwards and
		// overwrite the widget set here.
		_personSelect = new PersonSelectWidget(new ReviewerSolrSuggestOracle(_entityId, _reviewStage));
		_personSelect.addValueChangeHandler(new ValueChangeHandler<PersonSuggest>() {

			@Override
			public void onValueChange(final ValueChangeEvent<PersonSuggest> event) {
				_presenter.valueChanged(getValue());
			}
		});
		return _personSelect;
	}

	@Override
	public void reset() {
		_personSelect.setValue(null);
	}

	@Override
	@CheckForNull
	public PersonId getValue() {
		final PersonSuggest selected = _personSelect.getValue();
		// A cleared selection gives null, which is also what the presenter receives after reset.
		return selected == null ? null : selected.getId();
	}

	@Override
	public void resetToDefault() {
		if (_defaultSelection == null) {
			reset();
		} else {
			_personSelect.initValue(_defaultSelection);
		}
	}
}
