/*
 * Handles the receiver-type dropdown. Value 0 shows the member search and value 1 shows the entity
 * search, each hiding the other. The constructor also registers a handler on the entity search.
 * Choosing an entity clears errors, shows a progress indicator and fetches all member ids of that
 * entity. New ids are appended to the shared receiver list and the pager is refreshed.
 */
package de.braretix.onx.container.presentation.client.presenter.recommendastask;

import com.ellebex.toro.util.client.LoggingUtil;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.common.presentation.client.ui.input.ValueChangeHandler;
import de.braretix.onx.common.presentation.client.ui.input.ValueInput;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.presentation.client.EntityMemberClientFactory;
import de.braretix.onx.container.presentation.client.ui.recommendastask.EditablePager;
import de.braretix.onx.container.presentation.client.ui.recommendastask.RecommendEntityAsTaskView;
import de.braretix.onx.container.shared.model.EntityId;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
final class ReceiverTypeSelected implements ValueChangeHandler<Integer> {

    private final RecommendEntityAsTaskView _view;
    private final List<PersonId> _receivers;
    private final ValueInput<Integer> _dropdown;
    private final ValueInput<PersonId> _memberSearch;
    private final ValueInput<EntityId> _entitySearch;
    private final EntityMemberClientFactory _clientFactory;
    private final EditablePager _pager;

    ReceiverTypeSelected(@Nonnull final RecommendEntityAsTaskView view,
            @Nonnull final EntityMemberClientFactory clientFactory,
            @Nonnull final List<PersonId> receivers, @Nonnull final ValueInput<Integer> dropdown,
            @Nonnull final ValueInput<PersonId> memberSearch,
            @Nonnull final ValueInput<EntityId> entitySearch,
            @Nonnull final EditablePager pager) {
        _view = view;
        _clientFactory = clientFactory;
        _receivers = receivers;
        _dropdown = dropdown;
        _memberSearch = memberSearch;
        _entitySearch = entitySearch;
        // Registered once per instance, so every entity selection starts its own fetch.
        _entitySearch.addChangeHandler(new ValueChangeHandler<EntityId>() {

            @Override
            public void onSelect(@Nonnull final EntityId selectedEntityId) {
                // Errors are cleared on both the dropdown and the view before the asynchronous
                // fetch; fetchUsers hides the progress indicator in both outcomes.
                _dropdown.clearErrors();
                _view.clearErrors();
                _view.showProgressIndicator();
                fetchUsers(selectedEntityId);
            }
        });
        _pager = pager;
    }

    @Override
    public void onSelect(@Nullable final Integer value) {
        _dropdown.clearErrors();
        // 0 = search single members, 1 = add all members of an entity
        switch (value) {
        case 0:
            _memberSearch.setVisible(true);
            _entitySearch.setVisible(false);
            // Focus moves to the input that was just made visible.
            _memberSearch.setFocus(true);
            break;
        case 1:
            _entitySearch.setVisible(true);
            _memberSearch.setVisible(false);
            _entitySearch.setFocus(true);
            break;
        // Any other value is only logged, under the presenter's class, and leaves both search
        // inputs as they were.
        default:
            LoggingUtil
                    .error(RecommendEntityAsTaskPresenter.class,
                            "A value was selected that we don't handle. This is an error: "
                                    + value);
        }
    }

    private void fetchUsers(@Nonnull final EntityId selectedEntityId) {
        _clientFactory.clientService().getAllEntityMemberIds(selectedEntityId,
                new AsyncCallback<ImmutableSet<PersonId>>() {

                    @Override
                    public void onFailure(@Nullable final Throwable caught) {
                        // The progress indicator is hidden before the error is shown, so a failed
                        // fetch does not leave it spinning.
                        _view.hideProgressIndicator();
                        _view.error(caught.getMessage());
                    }

                    @Override
                    public void onSuccess(
                            @Nullable final ImmutableSet<PersonId> result) {
                        _view.hideProgressIndicator();
                        // Entity members are appended with a duplicate check, like
                        // PersonSelectHandler, so each person appears in the receiver list
                        // only once.
                        for (final PersonId personId : result) {
                            if (!_receivers.contains(personId)) {
                                _receivers.add(personId);
                            }
                        }
                        // Refreshed once after all members are appended rather than per person,
                        // even when nothing new was added.
                        _pager.refreshPage();
                    }
                });
    }

}
