/*
 * Builds and wires the dialog for recommending an entity as a task to a list of persons. The
 * constructor asks the view for a title field, a description area, a receiver-type dropdown,
 * person and entity search fields, a pager and a submit footer, then attaches handlers to them.
 * The same `_receivers` list object is handed to the submit handler, the person-select handler,
 * the receiver-type handler and the pager's data fetcher, so an addition or removal by one is seen
 * by all. The pager reads pages of that list and turns IDs into display models through the
 * `_receiverModels` cache, asking the controller only for the models it lacks. `show()` displays
 * the finished dialog.
 */
package de.braretix.onx.container.presentation.client.presenter.recommendastask;

import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.onx.common.presentation.client.ui.input.ValueInput;
import de.braretix.onx.common.shared.i18n.BasicConstants;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.presentation.client.EntityMemberClientFactory;
import de.braretix.onx.container.presentation.client.EntityRecommendationClientFactory;
import de.braretix.onx.container.presentation.client.ui.recommendastask.EditablePager;
import de.braretix.onx.container.presentation.client.ui.recommendastask.RecommendEntityAsTaskView;
import de.braretix.onx.container.presentation.shared.model.EntityRecommendationPersonModel;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.i18n.EntityMessages;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class RecommendEntityAsTaskPresenter implements RecommendEntityAsTaskView.Presenter {

	/**
	 * Supplies the pager with receiver models page by page, and removes a person from `_receivers`
	 * when the pager removes their item.
	 */
	@ParametersAreNonnullByDefault
	private final class PagerDataFetcher
			implements
				EditablePager.PagerDataProvider<EntityRecommendationPersonModel> {

		private final EntityId _entityId;

		private PagerDataFetcher(final EntityId entityId) {
			_entityId = entityId;
		}

		@Override
		public void getPage(final int offset, final int length,
				final EditablePager.PagerDataProviderCallback<EntityRecommendationPersonModel> cb) {

			// Clamps the page end to the list size, e.g. offset 20, length 10 and 25 receivers
			// gives toIndex 25, so the last page is short.
			final int toIndex = Math.min(offset + length, _receivers.size());
			// `subList` is a view backed by `_receivers`, not a copy, and it is used immediately
			// by the two filters below.
			final List<PersonId> currentPage = _receivers.subList(offset,
					toIndex);

			// Only IDs with no cached model are sent to the server; a page that is fully cached
			// costs no request.
			final ImmutableSet<PersonId> modelsToFetch = FluentIterable.from(currentPage)
					.filter(Predicates.not(Predicates.in(_receiverModels.keySet()))).toSet();

			// `Maps.filterKeys` yields a filtered view of the cache limited to this page's IDs,
			// rather than a new map.
			final Map<PersonId, EntityRecommendationPersonModel> modelsFromCache = Maps
					.filterKeys(_receiverModels, Predicates.in(currentPage));

			// The callback gets the cache map itself, to which it can add fetched models, plus an
			// immutable snapshot of the receivers as they are at request time.
			final AsyncCallback<ImmutableMap<PersonId, EntityRecommendationPersonModel>> callback = new PersonFetchCallback(
					modelsFromCache, cb, _view, _receiverModels,
					ImmutableList.copyOf(_receivers));

			// When everything is cached, the callback is completed synchronously with an empty
			// map, so the same code path builds the page either way.
			if (modelsToFetch.isEmpty()) {
				callback.onSuccess(ImmutableMap
						.<PersonId, EntityRecommendationPersonModel> of());
			} else {
				_clientFactory.controller().getPersonsAndVisiblities(_entityId,
						modelsToFetch, callback);
			}
		}

		@Override
		public void itemRemoved(final EntityRecommendationPersonModel item) {
			// `List.remove(Object)` drops the first matching PersonId, while the cached model
			// stays in `_receiverModels` for a later re-add.
			_receivers.remove(item.getPersonTeaserModel().getId());
		}

		@Override
		public IsWidget createLabel(
				final EntityRecommendationPersonModel item) {
			return _clientFactory.createRecommendPersonLabel(item, _i18n);
		}
	}

	/**
	 * Ordered receiver IDs; the pager pages over this order, and the submit handler sends it as a
	 * set.
	 */
	final List<PersonId> _receivers = new ArrayList<PersonId>();
	/**
	 * Cache of models fetched so far, keyed by person, filled through the fetch callback and never
	 * cleared here.
	 */
	final Map<PersonId, EntityRecommendationPersonModel> _receiverModels = new HashMap<PersonId, EntityRecommendationPersonModel>();

	private final EntityRecommendationClientFactory _clientFactory;
	private final RecommendEntityAsTaskView _view;
	private final EntityConstants _i18n;
	private final ValueInput<String> _title;
	private final ValueInput<String> _description;

	public RecommendEntityAsTaskPresenter(
			final EntityRecommendationClientFactory clientFactory,
			final EntityMemberClientFactory memberClientFactory,
			final EntityInfo entity, final EntityConstants i18n,
			final EntityMessages i18nMsg, final BasicConstants basicI18n,
			final ImmutableSet<EntityType> activeEntityTypes) {

		_clientFactory = clientFactory;
		_i18n = i18n;

		_view = _clientFactory.getRecommendAsTaskView(_i18n, basicI18n);

		_title = _view.addInputField(_i18n.recommendationTitleLabel(),
				i18nMsg.recommendationPrefilledTitle(entity.getName()));
		_description = _view.addTextarea(_i18n.recommendationDescriptionLabel());

		// init ui
		final ValueInput<Integer> dropdown = _view.addDropdown(_i18n
				.recommendPerson(), _i18n.recommendToMembersOfEntity());
		final ValueInput<PersonId> memberSearch = _view
				.addPersonSearchField();
		final ValueInput<EntityId> entitySearch = _view
				.addEntitySearchField(activeEntityTypes);

		final EditablePager pager = _view.addPager(new PagerDataFetcher(
				entity.getId()));

		// The submit handler holds the live `_receivers` list rather than a copy, so it validates
		// and sends whatever the list holds at click time.
		_view.addFooter(_i18n.recommend(), new RecommendationSubmitHandler(
				_view, _receivers, dropdown, entity.getId(), _title,
				_description, _i18n, clientFactory));

		memberSearch.addChangeHandler(new PersonSelectHandler(dropdown,
				_receivers, pager));

		final ReceiverTypeSelected receiverTypeSelected = new ReceiverTypeSelected(
				_view, memberClientFactory, _receivers, dropdown,
				memberSearch, entitySearch, pager);

		// init
		receiverTypeSelected.onSelect(0);
		// `onSelect(0)` is called directly before the handler is registered, to set up the fields
		// for the first dropdown option.
		dropdown.addChangeHandler(receiverTypeSelected);
	}

	@Override
	public void show() {
		_view.show();
		// Focus is set after `show()`, once the dialog is on screen, so the title field is ready
		// for typing.
		_title.setFocus(true);
	}
}
