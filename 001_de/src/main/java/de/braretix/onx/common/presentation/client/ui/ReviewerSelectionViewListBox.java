package de.braretix.onx.common.presentation.client.ui;

import com.ellebex.toro.util.client.LoggingUtil;
import com.github.gwtbootstrap.client.ui.ListBox;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.searchnew.presentation.client.CommonSearchMediator;
import de.braretix.onx.searchnew.shared.model.PersonSuggest;
import de.braretix.onx.searchnew.shared.model.SearchResult;
import de.braretix.onx.searchnew.shared.model.SuggestModel;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * A reviewer row whose person is chosen from a list of the possible reviewers of the entity at the
 * row's review stage; the first entry of the list is "nobody".
 */
@ParametersAreNonnullByDefault
public class ReviewerSelectionViewListBox extends AbstractReviewerSelectionView {

	/**
	 * The most suggestions loaded into the list; any further possible reviewers never appear.
	 */
	private static final int MAX_REVIEWERS_IN_LIST = 100;

	/** Created by {@link #createPersonSelector()}, which the super constructor calls. */
	private ListBox _listBox;

	/** The persons of the list entries after the first one, in their order. */
	private List<PersonId> _persons;

	public ReviewerSelectionViewListBox(final ReviewerSelectionView.Presenter presenter, final ClientFactory clientFactory,
			final EntityId entityId, final int reviewStage) {
		super(presenter, clientFactory, entityId, reviewStage);
	}

	@Override
	@Nonnull
	protected Widget createPersonSelector() {
		// Runs inside the super constructor, before this class's field initializers would. Both
		// fields have no initializer, so these assignments survive; adding one would overwrite
		// them with its own value.
		_persons = new ArrayList<PersonId>();
		_listBox = new ListBox();
		// The blank first entry stands for nobody, so list entry i above 0 belongs to
		// _persons.get(i - 1).
		_listBox.addItem("", "");
		_listBox.addChangeHandler(new ChangeHandler() {

			@Override
			public void onChange(final ChangeEvent event) {
				_presenter.valueChanged(getValue());
			}
		});
		// An empty query from offset 0 loads the possible reviewers; the list fills
		// asynchronously, after the constructor has returned.
		CommonSearchMediator.getInstance().suggestReviewerForEntity(_entityId, "", _reviewStage, 0, MAX_REVIEWERS_IN_LIST,
				new AsyncCallback<SearchResult<SuggestModel<?, ?>>>() {

					@Override
					public void onSuccess(final SearchResult<SuggestModel<?, ?>> result) {
						for (final SuggestModel<?, ?> suggest : result.getResults()) {
							// Non-person suggestions and persons already listed, such as the
							// default added earlier, are skipped, so each person has exactly one
							// entry.
							if (suggest instanceof PersonSuggest && indexOf(((PersonSuggest) suggest).getId()) < 0) {
								addPerson(((PersonSuggest) suggest).getId(), suggest.getName());
							}
						}
						// Reselects the default once the loaded persons are in the list.
						resetToDefault();
					}

					@Override
					public void onFailure(final Throwable caught) {
						// The list keeps only the blank entry and any default person.
						LoggingUtil.error(this, "Possible reviewers not loaded: " + caught.getMessage());
					}
				});
		return _listBox;
	}

	private int indexOf(final PersonId person) {
		return _persons.indexOf(person);
	}

	private void addPerson(final PersonId person, final String name) {
		_persons.add(person);
		_listBox.addItem(name, person.toString());
	}

	@Override
	public void reset() {
		_listBox.setSelectedIndex(0);
	}

	@Override
	@CheckForNull
	public PersonId getValue() {
		final int index = _listBox.getSelectedIndex();
		// Index 0 (nobody) and -1 (no selection) give null; e.g. index 3 gives _persons.get(2).
		return index > 0 ? _persons.get(index - 1) : null;
	}

	/** Selects the default person, who is added to the list when it does not hold him yet. */
	@Override
	public void resetToDefault() {
		if (_defaultSelection == null) {
			reset();
			return;
		}
		final PersonId person = _defaultSelection.getId();
		if (indexOf(person) < 0) {
			addPerson(person, _defaultSelection.getFullName());
		}
		// The blank entry shifts every person down by one.
		_listBox.setSelectedIndex(indexOf(person) + 1);
	}
}
