/*
 * Drives the "create entity" popup: it fetches the server's default base data, wires the popup's
 * buttons, fills the base-data form, and submits a new entity. Call show() first. Its success
 * callback wires the buttons and then calls start(), which builds the view only if the user may
 * create this entity type. Submitting validates the view, creates the entity under the parent that
 * was current when the presenter was built, then reports the new id and chosen tab to the submit
 * callback. It also hides the popup, sends a tracking event and broadcasts a change event.
 * _baseDataView is shared state that start() sets and later steps read.
 */
package de.braretix.onx.container.presentation.client.presenter;

import com.ellebex.toro.account.presentation.ui.LoginManagerImpl;
import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.shared.util.ClientStringUtil;
import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.AcceptsOneWidget;

import de.braretix.gwt.jsinterop.Callback;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.events.EventManager;
import de.braretix.onx.common.presentation.client.ui.InlineFeedbackWidget;
import de.braretix.onx.common.shared.model.ClientEntityConfig;
import de.braretix.onx.common.shared.model.ParentEntityConfig;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.Actions;
import de.braretix.onx.common.shared.model.action.StaticEntityAction;
import de.braretix.onx.common.shared.util.Dates;
import de.braretix.onx.components.presentation.client.ui.HolmesService;
import de.braretix.onx.container.presentation.client.EntityChangedEvent;
import de.braretix.onx.container.presentation.client.EntityMediator;
import de.braretix.onx.container.presentation.client.EntityParent;
import de.braretix.onx.container.presentation.client.ui.EntityCreateBaseDataView;
import de.braretix.onx.container.presentation.client.ui.EntityCreateOrEditSubmitButtonsHandler;
import de.braretix.onx.container.presentation.client.ui.EntityCreatePopup;
import de.braretix.onx.container.presentation.client.ui.EntityEditDynamicAttributesForm;
import de.braretix.onx.container.shared.model.DefaultEntityBaseData;
import de.braretix.onx.container.shared.model.EditEntityHistoryTokenTabName;
import de.braretix.onx.container.shared.model.EntityBaseData;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.db.DBPrivacyType;

import java.util.Date;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class EntityCreateBaseDataPresenter extends EntityCreateOrEditBaseDataPresenter {

	/**
	 * Read once, when the presenter is constructed. show() uses it for the default request and
	 * submit() uses it for the create request, so a later change of the current entity does not
	 * affect this popup.
	 */
	private final EntityId _defaultParentEntityId = EntityMediator.getInstance().getCurrentEntityId();
	private final EventManager _eventManager;
	private final Date _defaultDate;
	private final boolean _isTenantSubscriptionVisible;
	private EntityCreateBaseDataView _baseDataView;
	private final EntityCreatePopup _entityCreatePopup;
	private final Callback<String> _cancelCallback;

	public EntityCreateBaseDataPresenter(final EntityType entityType, final ClientFactory cf,
			final @Nullable Date defaultDate, final EntityCreatePopup entityCreatePopup,
			final EntityCreatedCallback submitCallback, final Callback<String> cancelCallback) {
		super(entityType, cf, submitCallback);
		this._eventManager = cf.eventManager();
		this._defaultDate = Dates.clone(defaultDate);
		this._entityCreatePopup = entityCreatePopup;
		this._cancelCallback = cancelCallback;
		// Uses _entityType, which the superclass constructor has already set.
		this._isTenantSubscriptionVisible = HostPropertiesMediator.getClientEntityConfig(_entityType)
				.isTenantSubscriptionVisible();
	}

	public void start(final AcceptsOneWidget widget, final DefaultEntityBaseData defaultBaseData) {

		// Without create permission the popup shows only an error message and its submit buttons
		// are disabled. The method returns before _baseDataView is assigned.
		if (false == LoginManagerImpl.getInstance().may(Actions.entityCreate(this._entityType))) {
			widget.setWidget(new InlineFeedbackWidget(I18nMediator.BASIC_CONSTANTS.noPermission(),
					InlineFeedbackWidget.InlineType.ERROR, true));
			this._entityCreatePopup.setSubmitButtonsEnabled(false);
			return;
		}

		this._baseDataView = this._clientFactory.entityFactory().getEntityCreateBaseDataView(this._entityType,
				this._entityCreatePopup);
		configureView(this._baseDataView);

		// The entity counts as public when the default VISIBILITY selections contain "LOGGED_IN".
		// The tenant subscription option is shown only when the entity is public and the host
		// config also enables it.
		final boolean entityIsPublic = getPrivacySelections(defaultBaseData)
				.containsEntry(DBPrivacyType.VISIBILITY, "LOGGED_IN");
		this._baseDataView.setTenantSubscriptionVisibility(entityIsPublic && this._isTenantSubscriptionVisible);
		initView(defaultBaseData);
		// The dynamic attributes form is built after initView and swapped into the placeholder
		// that the view provides.
		this._dynamicAttributesForm = new EntityEditDynamicAttributesForm(this._entityType, this._clientFactory, true);
		this._baseDataView.getDynamicAttributesPlaceholder().replace(this._dynamicAttributesForm.asWidget());

		fillViewFields(this._baseDataView, defaultBaseData.getEntity(), getPrivacySelections(defaultBaseData),
				defaultBaseData.getTenantName());
		this._baseDataView.focusName();
		widget.setWidget(this._baseDataView.asWidget());
	}

	public void show() {
		// Asks the server for default base data for a new entity of this type under the captured
		// parent, with the optional default date. The popup is only configured once that answer
		// arrives.
		this._clientFactory.entityFactory().controller().defaultNewEntity(this._defaultParentEntityId, this._entityType,
				null, this._defaultDate, new ErrorHandlingAsyncCallback<DefaultEntityBaseData>() {

					@Override
					public void handleSuccess(final DefaultEntityBaseData result) {
						// Every visible edit tab except BASE gets a handler that submits with that
						// tab. The popup can then offer "save and continue" to each of those tabs.
						// Guava's toMap rejects duplicate tabs with an IllegalArgumentException.
						final ImmutableMap<EditEntityHistoryTokenTabName, ClickHandler> visibleTabs = FluentIterable
								.from(result.getVisibleEditTabs())
								.filter(tab -> EditEntityHistoryTokenTabName.BASE != tab)
								.toMap(tab -> e -> submit(tab));
						EntityCreateBaseDataPresenter.this._entityCreatePopup.addSaveAndContinueButton(visibleTabs);
						EntityCreateBaseDataPresenter.this._entityCreatePopup
								.addFinishButtonClickHandler(e -> submit(null));
						EntityCreateBaseDataPresenter.this._entityCreatePopup.setSubmitButtonsEnabled(true);
						EntityCreateBaseDataPresenter.this._entityCreatePopup
								.addCloseHandler(() -> EntityCreateBaseDataPresenter.this._cancelCallback.call(null));
						EntityCreateBaseDataPresenter.this.start(
								EntityCreateBaseDataPresenter.this._entityCreatePopup.getContentPanel(), result);
						// Re-centered after the content is set, because the inserted form changes
						// the popup's size.
						EntityCreateBaseDataPresenter.this._entityCreatePopup.reCenter();
					}

					@Override
					public void handleFailure(final Throwable cause) {
						// A failed default request closes the popup before the inherited error
						// handling runs.
						EntityCreateBaseDataPresenter.this._entityCreatePopup.hide();
						super.handleFailure(cause);
					}

				});
	}

	private void initView(final DefaultEntityBaseData defaultBaseData) {

		// The name is editable by default and is locked only when the defaults already supply a
		// non-blank name.
		this._baseDataView.setNameEnabled(true);

		final ImmutableSet<EntityType> allowedParentEntityTypes = this._baseDataView
				.initEntityParentAllowedTypes(null/* no id */, this._entityType, Predicates.alwaysTrue());

		if (ClientStringUtil.hasText(defaultBaseData.getEntity().getName())) {
			this._baseDataView.setNameEnabled(false);
		}
		final List<EntityParent> preselectedEntityParents;
		final ClientEntityConfig entityConfig = HostPropertiesMediator.getClientEntityConfig(this._entityType);
		final EntityInfo parentTeaser = defaultBaseData.getParentEntityInfo();
		// A parent is preselected only if the defaults contain parent info and it is visible. Its
		// admin and member inheritance flags come from this type's parent config for that parent's
		// type.
		if ((null != parentTeaser) && parentTeaser.isVisible()) {
			final ParentEntityConfig parentEntityConfig = entityConfig
					.getParentEntityConfig(parentTeaser.getType());
			preselectedEntityParents = ImmutableList.of(new EntityParent(parentTeaser,
					parentEntityConfig.isInheritsAdminDefaultValue(), parentEntityConfig.isInheritsMemberDefaultValue()));
		} else {
			preselectedEntityParents = ImmutableList.of();
		}
		this._baseDataView.setEntityParents(preselectedEntityParents, getModifyParentActions(allowedParentEntityTypes));

		// Set visibility of tab hiding section.
		if (entityConfig.getEntityTabOrder().isEmpty()
				|| (false == defaultBaseData.getPermissions()
						.contains(StaticEntityAction.ENTITY_MODIFY_TAB_SETTINGS))) {
			// Tab hiding is not supported by the entity type or not permitted.
		} else {
			// The entity type does support tab hiding.
			this._baseDataView.showTabSettingsSection();
		}
	}

	/**
	 * Not interested in modify actions on the edited entity, but rather only on
	 * actions for the parent entities offered to be assigned.
	 */
	@Nonnull
	private ImmutableSet<Action> getModifyParentActions(final ImmutableSet<EntityType> allowedParentEntityTypes) {
		// Builds one modify-parent action per allowed parent type. An empty input gives an empty
		// set, and the set keeps each action only once.
		final ImmutableSet.Builder<Action> resultBuilder = ImmutableSet.builder();
		for (final EntityType entityType : allowedParentEntityTypes) {
			resultBuilder.add(Actions.entityModifyParent(entityType));
		}
		return resultBuilder.build();
	}

	public void submit(@Nullable final EditEntityHistoryTokenTabName tabName) {
		// Submitting is blocked during validation to prevent double submits. It is re-enabled on a
		// validation error or invalid data, but on valid data it stays blocked while the create
		// request runs.
		setSubmitPossible(false);
		this.validate(this._baseDataView, new ValidationCallback() {

			@Override
			public void onFailure(final Throwable caught) {
				setSubmitPossible(true);
			}

			@Override
			public void onValidData() {
				// The entity data is read from the view only after validation succeeds.
				final EntityBaseData entityBaseData = getEntityBaseDataFromView(
						EntityCreateBaseDataPresenter.this._baseDataView);

				EntityMediator.getInstance().createEntity(entityBaseData,
						EntityCreateBaseDataPresenter.this._defaultParentEntityId,
						new SaveAsyncCallback<EntityId>(
								EntityCreateBaseDataPresenter.this._baseDataView) {

							@Override
							public void handleSuccess(final EntityId entityId) {
								// The caller gets the new id together with the chosen follow-up
								// tab before the popup closes. The tab is null for Finish.
								EntityCreateBaseDataPresenter.this._submitCallback.call(entityId, tabName);
								EntityCreateBaseDataPresenter.this._entityCreatePopup.hide();

								final HolmesService holmes = EntityCreateBaseDataPresenter.this._clientFactory
										.getHolmes();
								// Records a CREATE_ENTITY action on the PAGE_ENTITY payload,
								// tagged with the popup's tracking source.
								holmes.track(holmes.createPayload("PAGE_ENTITY").set("action", "CREATE_ENTITY").set(
										"source", EntityCreateBaseDataPresenter.this._entityCreatePopup
												.getSourceForTracking()));

								// Broadcasts the new entity's id and type so other listeners can
								// refresh.
								EntityCreateBaseDataPresenter.this._eventManager
										.handleEvent(new EntityChangedEvent(entityId, entityBaseData.getEntity()
												.getType()));

							}

							@Override
							public void handleFailure(final Throwable cause) {
								// Runs the inherited failure handling first, then shows the
								// save-failure message in the form.
								super.handleFailure(cause);
								EntityCreateBaseDataPresenter.this._baseDataView.showFeedbackMessageAndHideAfterDelay(
										InlineFeedbackWidget.InlineType.ERROR,
										EntityCreateBaseDataPresenter.this._entityConstants.saveEntityFailure());
							}

						});
			}

			@Override
			public void onInvalidData() {
				// Uses the same save-failure message as a failed create, then allows the user to
				// submit again.
				EntityCreateBaseDataPresenter.this._baseDataView.showFeedbackMessageAndHideAfterDelay(
						InlineFeedbackWidget.InlineType.ERROR,
						EntityCreateBaseDataPresenter.this._entityConstants.saveEntityFailure());
				setSubmitPossible(true);
			}
		});
	}

	@Override
	EntityId getEntityId() {
		// In create mode there is no existing entity, so the id is null.
		return null;
	}

	@Nonnull
	private ImmutableSetMultimap<DBPrivacyType, String> getPrivacySelections(
			final DefaultEntityBaseData defaultEntityBaseData) {
		// Collects the five default privacy option sets under their privacy types. For example,
		// visibility {"LOGGED_IN"} makes containsEntry(VISIBILITY, "LOGGED_IN") true in start().
		// Duplicate values under one key are stored once.
		final ImmutableSetMultimap.Builder<DBPrivacyType, String> selections = ImmutableSetMultimap.builder();
		selections.putAll(DBPrivacyType.VISIBILITY, defaultEntityBaseData.getVisibility());
		selections.putAll(DBPrivacyType.JOINING, defaultEntityBaseData.getJoinOption());
		selections.putAll(DBPrivacyType.JOIN_REQUEST, defaultEntityBaseData.getJoinRequestOption());
		selections.putAll(DBPrivacyType.MODIFY_TITLE, defaultEntityBaseData.getModifyTitleRoles());
		selections.putAll(DBPrivacyType.ENTITY_EDIT, defaultEntityBaseData.getEntityEditRoles());
		return selections.build();
	}

	@Override
	protected EntityCreateOrEditSubmitButtonsHandler getSubmitButtonsHandler() {
		// The popup owns the submit buttons, so it is the handler that enables and disables them.
		return this._entityCreatePopup;
	}
}
