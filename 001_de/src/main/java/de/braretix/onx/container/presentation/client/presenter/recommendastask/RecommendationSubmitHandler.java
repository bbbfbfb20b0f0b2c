/*
 * Handles the dialog's submit button: it checks that the title, the description and the receiver
 * list are non-empty, marks every failing input at once, and only then sends the recommendation to
 * the controller. It reads the presenter's live receiver list. On success it hides the dialog, and
 * on failure it shows the error message and leaves the dialog open.
 */
package de.braretix.onx.container.presentation.client.presenter.recommendastask;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.common.presentation.client.ui.input.ValueInput;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.presentation.client.EntityRecommendationClientFactory;
import de.braretix.onx.container.presentation.client.ui.recommendastask.RecommendEntityAsTaskView;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.model.EntityId;

import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
final class RecommendationSubmitHandler
		implements
			RecommendEntityAsTaskView.SubmitHandler {

	private final EntityConstants _i18n;
	private final EntityRecommendationClientFactory _clientFactory;
	private final RecommendEntityAsTaskView _view;
	private final ValueInput<String> _title;
	private final ValueInput<String> _description;
	private final ValueInput<Integer> _receiverInput;
	private final List<PersonId> _receivers;
	private final EntityId _entityId;

	RecommendationSubmitHandler(final RecommendEntityAsTaskView view,
			final List<PersonId> receivers,
			final ValueInput<Integer> receiverInput, final EntityId entityId,
			final ValueInput<String> title,
			final ValueInput<String> description, final EntityConstants i18n,
			final EntityRecommendationClientFactory clientFactory) {
		_entityId = entityId;
		_i18n = i18n;
		_clientFactory = clientFactory;
		_view = view;
		_title = title;
		_description = description;
		_receiverInput = receiverInput;
		_receivers = receivers;
	}

	@Override
	public void onSubmit() {
		// Errors from an earlier attempt are cleared first, so inputs that are now fixed lose
		// their marker.
		_view.clearErrors();

		boolean isInvalid = false;

		// A null value counts as empty, and a title of only spaces fails after trimming; the
		// trimmed text is what gets sent.
		final String title = Strings.nullToEmpty(_title.get()).trim();
		if (title.isEmpty()) {
			_title.error(_i18n.recommendationTitleMustNotBeEmpty());
			isInvalid = true;
		}

		final String description = Strings.nullToEmpty(_description.get())
				.trim();
		if (description.isEmpty()) {
			_description.error(_i18n
					.recommendationDescriptionMustNotBeEmpty());
			isInvalid = true;
		}

		// The empty-receivers error is shown on the receiver-type dropdown, since the list itself
		// has no input of its own.
		if (_receivers.isEmpty()) {
			_receiverInput.error(_i18n
					.recommendationReceiverListMustNotBeEmty());
			isInvalid = true;
		}

		// The return comes after all three checks, so a form with, say, empty title and no
		// receivers shows both errors together.
		if (isInvalid) {
			return;
		}

		_view.showProgressIndicator();

		// `ImmutableSet.copyOf` snapshots the receivers, dropping duplicate IDs and keeping later
		// list edits out of the request.
		_clientFactory.controller().recommendEntityAsTask(_entityId, title,
				description, ImmutableSet.copyOf(_receivers),
				new AsyncCallback<Void>() {

					@Override
					public void onSuccess(final Void result) {
						_view.hide();
					}

					@Override
					public void onFailure(final Throwable caught) {
						// Hiding the indicator after showing the message lets the user correct the
						// form and submit again without reopening it.
						_view.error(caught.getMessage());
						_view.hideProgressIndicator();
					}
				});
	}
}
