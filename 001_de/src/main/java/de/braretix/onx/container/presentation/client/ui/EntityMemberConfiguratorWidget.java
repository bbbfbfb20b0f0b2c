/*
 * Builds the member administration tab for one entity: a form with a paging list for each role,
 * then a finish button and an optional "finish and continue" dropdown. The constructor first
 * creates the admin lists. It then adds the member lists or the event lists, chosen by the entity
 * type's member workflow, lays everything out and calls updateInternal. updateInternal sends every
 * list's role and filter in one service request. On success it hands each list its page and the
 * allowed actions, and shows or hides the CSV export link. While the widget is attached, a
 * member-role change on the same entity reloads the lists the same way.
 */
package de.braretix.onx.container.presentation.client.ui;

import static com.ellebex.toro.account.presentation.ui.SuperAdminFunctionsWidget.downloadFile;
import static de.braretix.onx.common.shared.model.action.StaticEntityAction.ENTITY_EXPORT_MEMBERS;
import static de.braretix.onx.container.presentation.client.presenter.EditEntityLinkCreator.createLink;
import static de.braretix.onx.container.presentation.client.ui.EntityMemberConfiguratorPagingWidget.EntityMemberConfiguratorListType.ADMINISTRATION_LIST;
import static de.braretix.onx.container.presentation.client.ui.EntityMemberConfiguratorPagingWidget.EntityMemberConfiguratorListType.EVENT_LIST;
import static de.braretix.onx.container.presentation.client.ui.EntityMemberConfiguratorPagingWidget.EntityMemberConfiguratorListType.MEMBERSHIP_LIST;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.github.gwtbootstrap.client.ui.ButtonGroup;
import com.github.gwtbootstrap.client.ui.Form;
import com.github.gwtbootstrap.client.ui.NavHeader;
import com.github.gwtbootstrap.client.ui.base.IconAnchor;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;

import de.braretix.gwt.jsinterop.Callback;
import de.braretix.gwt.user.client.ui.JucoDropdownButton;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.events.EventManager.EventManagerHelper;
import de.braretix.onx.common.presentation.client.ui.JCButton;
import de.braretix.onx.common.shared.model.ClientEntityConfig;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.container.presentation.client.EntityDeletedOrMemberRoleChangedEvent;
import de.braretix.onx.container.presentation.client.ui.EntityMemberConfiguratorPagingWidget.EntityMemberConfiguratorListType;
import de.braretix.onx.container.presentation.shared.model.entityedit.MemberEntityEditModel;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.model.EditEntityHistoryTokenTabName;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityMemberConfiguratorInfo;
import de.braretix.onx.container.shared.model.EntityMemberPagerParams;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.EntityMemberWorkflow;
import de.braretix.onx.container.shared.model.EntityMembership;
import de.braretix.onx.container.shared.model.InheritsRole;
import de.braretix.onx.container.shared.model.RoleOrInheritedRole;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * View layer
 */
public class EntityMemberConfiguratorWidget extends Composite implements EntityEditView {

	@Nonnull
	private final EntityId _entityId;
	@Nonnull
	private final EntityConstants _entityConstants;
	@Nonnull
	private final ClientEntityConfig _currentEntityTypeConfig;
	@Nonnull
	private final ClientFactory _clientFactory;
	@Nonnull
	private final EventManagerHelper _eventManagerHelper;

	/**
	 * Creation order is the order of the lists in the form and of the filters in each request. The
	 * list is filled only by the constructor and must be complete before createContent and the
	 * first updateInternal run.
	 */
	@Nonnull
	private final List<EntityMemberConfiguratorPagingWidget> _memberConfiguratorWidgets = Lists.newArrayList();
	@Nonnull
	private final Callback<EditEntityHistoryTokenTabName> _submitCallback;
	@Nonnull
	private final Callback<String> _cancelCallback;

	private final FlowPanel _bottomPanel = new FlowPanel();;
	private final ButtonGroup _submitButtons = new ButtonGroup();
	/**
	 * Created on the first response that allows export and reused afterwards, so later reloads add
	 * or remove the same instance.
	 */
	@Nullable
	private IconAnchor _exportLink;
	/**
	 * Replaced by setEntityEditModel, but the paging lists keep the model passed to them at
	 * construction, and the finish buttons are built only from the first model.
	 */
	private MemberEntityEditModel _entityEditModel;


	public EntityMemberConfiguratorWidget(@Nonnull final EntityId entityId,
			@Nonnull final MemberEntityEditModel entityEditModel, @Nonnull final ClientFactory clientFactory,
			@Nonnull final Callback<EditEntityHistoryTokenTabName> submitCallback,
			@Nonnull final Callback<String> cancelCallback) {
		_exportLink = null;
		_entityId = entityId;
		_entityEditModel = entityEditModel;
		_clientFactory = clientFactory;
		_submitCallback = submitCallback;
		_cancelCallback = cancelCallback;
		// All listeners go through this helper so that onUnload can drop them together.
		_eventManagerHelper = new EventManagerHelper(_clientFactory.eventManager());

		_entityConstants = I18nMediator.getEntityConstantsByEntityType(entityEditModel.getEntityType());
		// The config's member workflow decides below whether member lists or event lists follow
		// the three admin lists.
		_currentEntityTypeConfig = HostPropertiesMediator.getClientEntityConfig(entityEditModel.getEntityType());
		// add list for administration
		createEntityMemberConfiguratorPagingWidget(EntityMemberRole.ADMIN, _entityConstants.admin(), "",
				ADMINISTRATION_LIST);
		createEntityMemberConfiguratorPagingWidget(EntityMemberRole.CO_ADMIN, _entityConstants.coAdmins(), "",
				ADMINISTRATION_LIST);
		createEntityMemberConfiguratorPagingWidget(InheritsRole.INHERIT_ADMINS, _entityConstants.inheritedAdmins(),
				_entityConstants.inheritedAdminsTooltip(), ADMINISTRATION_LIST);

		// add lists for membership lists
		_currentEntityTypeConfig.getEntityMemberWorkflow().accept(new EntityMemberWorkflow.Visitor<EntityMemberConfiguratorWidget>() {
			// The returned value is ignored; the helpers return this only to fit the visitor's
			// type.
			@Override
			public EntityMemberConfiguratorWidget visitMember() {
				return createMemberLists();
			}

			@Override
			public EntityMemberConfiguratorWidget visitEvent() {
				return createEventLists();
			}
		});

		final FlowPanel panel = new FlowPanel();
		// This must run after the visitor, because the form adds only the lists that exist at this
		// moment.
		final Form form = createContent();
		panel.add(form);
		// Reads the visible tabs from the constructor's model to build the continue dropdown.
		createFinishButtons();

		_bottomPanel.addStyleName("form-actions");
		_bottomPanel.add(_submitButtons);

		// The bottom panel sits inside the form, and the export link is appended after the submit
		// buttons.
		form.add(_bottomPanel);

		initWidget(panel);
		// The first load starts here, before the widget is attached, so no change listener exists
		// yet.
		updateInternal();
	}

	@Override
	protected void onLoad() {
		super.onLoad();

		// Registered on each attach and removed in onUnload. Events for other entities are
		// ignored. A deletion event does not reload the lists, so no request is made for a removed
		// entity.
		_eventManagerHelper.registerListener(EntityDeletedOrMemberRoleChangedEvent.class, event -> {
			if (event.getEntityId().equals(_entityId)) {
				if (!event.isEntityDeleted()) {
					updateInternal();
				}
			}
		});
	}

	@Override
	protected void onUnload() {
		// Handlers are removed first, so a detached widget never triggers a reload.
		_eventManagerHelper.onUnloadRemoveHandlersFromManager();
		super.onUnload();
	}

	/**
	 * Swaps the model and reloads all list pages. Layout and buttons stay as the constructor built
	 * them.
	 */
	public void setEntityEditModel(final MemberEntityEditModel entityEditModel) {
		_entityEditModel = entityEditModel;
		updateInternal();
	}

	@Nonnull
	private IconAnchor getOrCreateExportLink() {
		if (_exportLink == null) {
			_exportLink = new IconAnchor();
			_exportLink.setText(_entityConstants.exportEntityMemberToCSV());
			_exportLink.setIcon(IconType.TABLE);
			_exportLink.addStyleName("btn btn-link");

			// The click asks the server export endpoint for the members of this entity, identified
			// by its id in the query string.
			_exportLink.addClickHandler(clickEvent -> downloadFile("/toro/export/entity/members?entityId=" + _entityId.getId()));
		}
		return _exportLink;
	}

	@ParametersAreNonnullByDefault
	private void createEntityMemberConfiguratorPagingWidget(RoleOrInheritedRole role, String title, String tooltipText, EntityMemberConfiguratorListType listType) {
		// Each list shares this widget's client factory, entity id and model, and is keyed by its
		// role.
		_memberConfiguratorWidgets.add(new EntityMemberConfiguratorPagingWidget(
				_clientFactory, _entityId, _entityEditModel, role, title, tooltipText, listType));
	}

	@Nonnull
	private EntityMemberConfiguratorWidget createMemberLists() {
		createEntityMemberConfiguratorPagingWidget(EntityMemberRole.MEMBER, _entityConstants.members(), "", MEMBERSHIP_LIST);
		createEntityMemberConfiguratorPagingWidget(InheritsRole.INHERIT_MEMBERS, _entityConstants.inheritedMembers(),
				_entityConstants.inheritedMembersTooltip(), MEMBERSHIP_LIST);
		createEntityMemberConfiguratorPagingWidget(EntityMemberRole.HAS_SENT_JOINREQUEST, _entityConstants.requests(),
		"", MEMBERSHIP_LIST);
		createEntityMemberConfiguratorPagingWidget(EntityMemberRole.HAS_INVITATION, _entityConstants.invited(), "",
				MEMBERSHIP_LIST);
		createEntityMemberConfiguratorPagingWidget(EntityMemberRole.HAS_REJECTED, _entityConstants.rejection(), "",
				MEMBERSHIP_LIST);
		return this;
	}

	@Nonnull
	private EntityMemberConfiguratorWidget createEventLists() {
		createEntityMemberConfiguratorPagingWidget(EntityMemberRole.EVENT_IS_ATTENDING, _entityConstants.attending(), "", EVENT_LIST);
		createEntityMemberConfiguratorPagingWidget(EntityMemberRole.EVENT_IS_MAYBE_ATTENDING, _entityConstants.maybeAttendEvent(), "", EVENT_LIST);
		createEntityMemberConfiguratorPagingWidget(EntityMemberRole.EVENT_IS_NOT_ATTENDING, _entityConstants.notAttending(), "", EVENT_LIST);
		createEntityMemberConfiguratorPagingWidget(EntityMemberRole.EVENT_IS_ON_WAITINGLIST, _entityConstants.onWaitinglistOfEvent(), "", EVENT_LIST);
		// INHERIT_MEMBERS also occurs in createMemberLists. The visitor runs only one of the two
		// helpers, so the role stays unique in the filter map.
		createEntityMemberConfiguratorPagingWidget(InheritsRole.INHERIT_MEMBERS, _entityConstants.inheritedMembers(),
				_entityConstants.inheritedMembersTooltip(), EVENT_LIST);
		createEntityMemberConfiguratorPagingWidget(EntityMemberRole.EVENT_IS_INVITED, _entityConstants.invited(), "", EVENT_LIST);
		createEntityMemberConfiguratorPagingWidget(EntityMemberRole.EVENT_HAS_REJECTED_INVITATION, _entityConstants.rejectedEventInvitation(), "", EVENT_LIST);
		return this;
	}

	@Nonnull
	private Form createContent() {
		final Form result = new Form();

		result.addStyleName("administrateMembers");

		for (final EntityMemberConfiguratorPagingWidget widget : _memberConfiguratorWidgets) {
			// Lists appear in creation order: admin, co-admins and inherited admins first, then
			// the workflow lists.
			result.add(widget);
		}
		return result;
	}

	private void createFinishButtons() {
		final JCButton finishButton = new JCButton(_entityConstants.finish());
		finishButton.setIcon(IconType.OK);
		// Passing null submits without choosing a next tab.
		finishButton.addClickHandler(event -> _submitCallback.call(null));

		_submitButtons.add(finishButton);

		// Maps every visible tab except MEMBERS, the tab shown here, to a handler that submits and
		// names that tab as the next one.
		final ImmutableMap<EditEntityHistoryTokenTabName, ClickHandler> visibleTabs = FluentIterable.from(_entityEditModel.getVisibleTabs()) //
				.filter(tab -> EditEntityHistoryTokenTabName.MEMBERS != tab) //
				.toMap(tab -> e -> _submitCallback.call(tab));

		// With MEMBERS as the only visible tab, no continue dropdown is shown.
		if (!visibleTabs.isEmpty()) {
			addSaveAndContinueButton(visibleTabs);
		}

	}

	@Override
	public void addSaveAndContinueButton(final ImmutableMap<EditEntityHistoryTokenTabName, ClickHandler> visibleTabs) {
		final JucoDropdownButton continueButton = new JucoDropdownButton();
		// The menu opens upward.
		continueButton.setDropup(true);

		continueButton.add(new NavHeader(_entityConstants.finishAndContinueTo()));

		visibleTabs.forEach((tab, clickHandler) -> {
			// Each tab becomes one link in the menu, built from its name, its handler and the
			// entity constants.
			continueButton.add(createLink(tab, clickHandler, _entityConstants));
		});
		_submitButtons.add(continueButton);
	}

	private void updateInternal() {
		// The builder's build throws on a duplicate key, so no two lists may share a role.
		final ImmutableMap.Builder<RoleOrInheritedRole, EntityMemberPagerParams> filters = ImmutableMap.builder();

		for (final EntityMemberConfiguratorPagingWidget w : _memberConfiguratorWidgets) {
			collectParams(filters, w);
		}
		// One request fetches the current page of every list together with the permitted actions.
		_clientFactory.entityMemberClientFactory().clientService().getEntityMemberConfiguratorInfo(_entityId, filters.build(),
				new ErrorHandlingAsyncCallback<EntityMemberConfiguratorInfo>() {

					@Override
					public void handleSuccess(final EntityMemberConfiguratorInfo result) {
						setPageDataInAllLists(result);
						// Adding the same link again to the GWT panel moves it rather than
						// duplicating it.
						if (result.getMay().contains(ENTITY_EXPORT_MEMBERS)) {
							_bottomPanel.add(getOrCreateExportLink());
						} else if (_exportLink != null) {
							// A link created earlier is removed once export is no longer allowed.
							_bottomPanel.remove(_exportLink);
						}
					}

					@Override
					public void handleFailure(final Throwable cause) {
						if (cause instanceof PermissionDeniedException) {
							// When access is denied, the view leaves through the cancel callback
							// instead of showing the error.
							_cancelCallback.call(null);
						} else {
							super.handleFailure(cause);
						}
					}

				});
	}

	private static void collectParams(
			@Nonnull final ImmutableMap.Builder<RoleOrInheritedRole, EntityMemberPagerParams> filters,
			@Nonnull final EntityMemberConfiguratorPagingWidget pager) {
		// The filter holds the list's current offset and limit, and these are echoed back in
		// setCurrentPageData.
		filters.put(pager.getRole(), pager.getFilter());
	}

	/**
	 * Sets the current data for a list (widget)
	 *
	 * @param pagingWidget
	 *            PagingWidget for specific role
	 * @param data
	 *            all data
	 */
	private void setCurrentPageData(final EntityMemberConfiguratorPagingWidget pagingWidget,
			final EntityMemberConfiguratorInfo data) {
		// Looked up by the same role key that collectParams sent.
		final ListAndCount<EntityMembership> listAndCount = data.getEntityMembers().get(pagingWidget.getRole());
		pagingWidget.setAllowedActions(data.getMay());
		// Offset and limit come from the filter that was sent, so the page matches the request.
		pagingWidget.setCurrentPageData(pagingWidget.getFilter().getOffset(), pagingWidget.getFilter().getLimit(),
				listAndCount);
	}

	private void setPageDataInAllLists(final EntityMemberConfiguratorInfo result) {
		for (final EntityMemberConfiguratorPagingWidget w : _memberConfiguratorWidgets) {
			setCurrentPageData(w, result);
		}
	}

}
