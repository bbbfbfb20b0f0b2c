/*
 * Runs the screen for editing the base data of an existing entity. start builds the view from the
 * edit model, wires the cancel, finish and save-and-continue buttons, and fills the fields.
 * initView records the location, time period and time zone as loaded, so a later save can tell
 * whether they changed. Each submit blocks further submits, validates, and hands the view's data
 * to updateEntityBaseData. That method asks whether to notify members when a changed field has
 * notification enabled, and otherwise saves without notifying; on success it publishes a change
 * event, refreshes the recorded values and reports the chosen next tab.
 */
package de.braretix.onx.container.presentation.client.presenter;

import com.ellebex.toro.client.ui.ConfirmPopup;
import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.google.common.base.Objects;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.AcceptsOneWidget;

import de.braretix.gwt.jsinterop.Callback;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.InlineFeedbackWidget;
import de.braretix.onx.common.shared.model.ClientEntityConfig;
import de.braretix.onx.common.shared.model.TimePeriod;
import de.braretix.onx.common.shared.model.TimeZone;
import de.braretix.onx.common.shared.model.action.Actions;
import de.braretix.onx.common.shared.model.action.StaticEntityAction;
import de.braretix.onx.container.presentation.client.EntityChangedEvent;
import de.braretix.onx.container.presentation.client.EntityMediator;
import de.braretix.onx.container.presentation.client.EntityParent;
import de.braretix.onx.container.presentation.client.ui.EntityCreateOrEditBaseDataView;
import de.braretix.onx.container.presentation.client.ui.EntityCreateOrEditSubmitButtonsHandler;
import de.braretix.onx.container.presentation.client.ui.EntityEditBaseDataView;
import de.braretix.onx.container.presentation.client.ui.EntityEditDynamicAttributesForm;
import de.braretix.onx.container.presentation.shared.model.entityedit.BaseEntityEditModel;
import de.braretix.onx.container.shared.model.EditEntityHistoryTokenTabName;
import de.braretix.onx.container.shared.model.EntityBaseData;
import de.braretix.onx.container.shared.model.EntityDurationTimeOption;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.Identifiables;
import de.braretix.onx.container.shared.model.UpdateEntityResponse;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.container.shared.model.db.DBEntityLink;
import de.braretix.onx.container.shared.model.db.DBPrivacyType;
import de.braretix.onx.util.shared.NullIsFalsePredicate;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class EntityEditBaseDataPresenter extends EntityCreateOrEditBaseDataPresenter {

    private final BaseEntityEditModel _entityEditModel;
    private final EntityId _entityId;
    private final Callback<String> _cancelCallback;
    /**
     * Read once from the host's client entity config in the constructor; start only shows the
     * subscription control when this is true and the entity is also public.
     */
    private final boolean _isTenantSubscriptionVisible;
    /**
     * Assigned in start; every other method that uses it assumes start has already run.
     */
    private EntityEditBaseDataView _baseDataView;
    /**
     * Snapshot of the location last loaded or saved, or null when free-text location is off;
     * compared with the submitted entity to detect a change.
     */
    private String _oldLocations;
    /**
     * Start and end last loaded or saved; non-null only while the duration option is not OFF,
     * which updateEntityBaseData relies on when it dereferences it.
     */
    private TimePeriod _oldTimePeriod;
    /**
     * Time zone last loaded or saved; null when durations are off, and also at load time unless
     * the option is WITH_TIME_ZONE.
     */
    private TimeZone _oldTimeZone;

    public EntityEditBaseDataPresenter(
            final EntityId entityId,
            final BaseEntityEditModel entityEditModel,
            final ClientFactory cf,
            final EntityCreatedCallback submitCallback,
            final Callback<String> cancelCallback) {
        super(entityEditModel.getEntityType(), cf, submitCallback);
        _entityId = entityId;
        _entityEditModel = entityEditModel;
        _cancelCallback = cancelCallback;
        _isTenantSubscriptionVisible = HostPropertiesMediator.getClientEntityConfig(_entityType)
                .isTenantSubscriptionVisible();
    }

    /**
     * Order matters: the view must exist and be configured before initView takes its snapshots and
     * adds the finish handler, and the dynamic attributes form must be placed before
     * fillViewFields fills the rest.
     */
    public void start(final AcceptsOneWidget widget) {
        _baseDataView = _clientFactory.entityFactory().getEntityEditBaseDataView(_entityType);
        _baseDataView.addCancelClickHandler(event -> _cancelCallback.call(null));
        configureView(_baseDataView);

        // The entity counts as public only when the VISIBILITY privacy selection holds the value
        // "LOGGED_IN"; any other visibility hides the subscription control even if the config
        // allows it.
        final boolean entityIsPublic = _entityEditModel.getPrivacySelections()
                .containsEntry(DBPrivacyType.VISIBILITY, "LOGGED_IN");

        _baseDataView.setTenantSubscriptionVisibility(entityIsPublic && _isTenantSubscriptionVisible);
        initView();
        // Built from the stored entity's current dynamic attributes and assigned to the inherited
        // form field that the base presenter reads later.
        _dynamicAttributesForm = new EntityEditDynamicAttributesForm(_entityEditModel.getEntityType(),
                _entityEditModel.getDBEntity().getDynamicAttributes(), _clientFactory, false
        );
        _baseDataView.getDynamicAttributesPlaceholder().replace(_dynamicAttributesForm.asWidget());

        final String tenantName = _entityEditModel.getTenantName();

        fillViewFields(_baseDataView, _entityEditModel.getDBEntity(),
                _entityEditModel.getPrivacySelections(), tenantName);
        configureContinueButton();
        _baseDataView.focusName();
        widget.setWidget(_baseDataView.asWidget());
    }

    /**
     * Builds one save-and-continue entry per visible tab except BASE, each of which submits and
     * then names that tab as the next one. For example, visible tabs [BASE, X, Y] give entries for
     * X and Y only. If BASE is the only visible tab, the map is empty and no button is added, so
     * only finish remains.
     */
    private void configureContinueButton() {
        final ImmutableMap<EditEntityHistoryTokenTabName, ClickHandler> visibleTabs =
                FluentIterable.from(_entityEditModel.getVisibleTabs())
                        .filter(tab -> EditEntityHistoryTokenTabName.BASE != tab)
                        .toMap(tab -> e -> submit(_baseDataView, tab));
        if (!visibleTabs.isEmpty()) {
            _baseDataView.addSaveAndContinueButton(visibleTabs);
        }
    }

    @Override
    EntityId getEntityId() {
        return _entityId;
    }

    /**
     * Pairs each link of the stored entity with the matching EntityInfo from the model's linked
     * entities, keeping link order, and copies the link's admin and member inheritance flags.
     * Links whose target id has no info are skipped. Guava's uniqueIndex throws if two linked
     * entities share an id.
     */
    @Nonnull
    private static ImmutableList<EntityParent> getEntityParentFromEntityDetails(
            final BaseEntityEditModel entityEditModel) {
        final ImmutableList<EntityInfo> linkedEntities = entityEditModel.getLinkedEntities();
        final ImmutableList.Builder<EntityParent> builder = ImmutableList.builder();
        final ImmutableMap<EntityId, EntityInfo> infoMap = Maps.uniqueIndex(linkedEntities, Identifiables.toId());

        for (final DBEntityLink link : entityEditModel.getDBEntity().getLinkedEntities()) {
            final EntityInfo entityInfo = infoMap.get(link.getLinkedEntityId());
            if (entityInfo != null) {
                builder.add(new EntityParent(entityInfo, link.isInheritsAdmins(), link.isInheritsMembers()));
            }
        }
        return builder.build();
    }

    private void initView() {
        // The name stays editable only with the ENTITY_MODIFY_TITLE permission; parent types are
        // allowed one by one, each needing its own modify-parent action.
        _baseDataView.setNameEnabled(
                _entityEditModel.getPermissions().contains(StaticEntityAction.ENTITY_MODIFY_TITLE));
        _baseDataView.setFinishButtonText(_entityConstants.finish());
        _baseDataView.initEntityParentAllowedTypes(_entityId, _entityType, new NullIsFalsePredicate<EntityType>() {
            @Override
            protected boolean applySafe(final EntityType input) {
                return _entityEditModel.getPermissions().contains(Actions.entityModifyParent(input));
            }
        });
        _baseDataView.setEntityParents(getEntityParentFromEntityDetails(_entityEditModel),
                _entityEditModel.getPermissions());
        final DBEntity entity = _entityEditModel.getDBEntity();

        // Snapshot taken from the stored entity, not from the view, so the comparison at save time
        // is against the values as loaded.
        if (_entityConfig.isFreetextLocationActivated()) {
            _oldLocations = entity.getLocation();
        } else {
            _oldLocations = null;
        }

        // Any duration option other than OFF records start and end; only WITH_TIME_ZONE also
        // records the zone, so with a plain duration option the old zone is null.
        if (_entityConfig.getDurationTimeOption() != EntityDurationTimeOption.OFF) {
            _oldTimePeriod = new TimePeriod(entity.getStartAt(), entity.getEndAt());

            if (_entityConfig.getDurationTimeOption() == EntityDurationTimeOption.WITH_TIME_ZONE) {
                _oldTimeZone = entity.getTimeZone();
            } else {
                _oldTimeZone = null;
            }
        } else {
            _oldTimePeriod = null;
            _oldTimeZone = null;
        }

        // Finish passes a null next tab, which is what the submit callback receives after a
        // successful save.
        _baseDataView.addFinishButtonClickHandler(event -> submit(_baseDataView, null));

        // The tab settings section needs both a configured tab order and the
        // ENTITY_MODIFY_TAB_SETTINGS permission.
        if (!_entityConfig.getEntityTabOrder().isEmpty()
                && _entityEditModel.getPermissions().contains(StaticEntityAction.ENTITY_MODIFY_TAB_SETTINGS)) {
            _baseDataView.showTabSettingsSection();
        }
    }

    /**
     * Returns the edit view, which stays null until start has run.
     */
    @Override
    protected EntityCreateOrEditSubmitButtonsHandler getSubmitButtonsHandler() {
        return _baseDataView;
    }

    /**
     * Submitting is disabled first so a second click cannot start another save while validation
     * runs. It is re-enabled on validation failure or invalid data. On valid data it stays
     * disabled, and the view is handed on to the save callback.
     */
    private void submit(final EntityCreateOrEditBaseDataView view,
            @Nullable final EditEntityHistoryTokenTabName nextTab) {
        setSubmitPossible(false);
        validate(view, new ValidationCallback() {

            @Override
            public void onFailure(final Throwable caught) {
                setSubmitPossible(true);
            }

            @Override
            public void onValidData() {
                updateEntityBaseData(view, getEntityBaseDataFromView(view), nextTab);
            }

            @Override
            public void onInvalidData() {
                view.showFeedbackMessageAndHideAfterDelay(
                        InlineFeedbackWidget.InlineType.ERROR, _entityConstants.saveEntityFailure());
                setSubmitPossible(true);
            }
        });
    }

    private void updateEntityBaseData(final EntityCreateOrEditBaseDataView view,
            final EntityBaseData entityBaseData,
            @Nullable final EditEntityHistoryTokenTabName nextTab) {

        // The config is read again from the host properties here rather than from the inherited
        // _entityConfig.
        final ClientEntityConfig clientEntityConfig = HostPropertiesMediator.getClientEntityConfig(_entityType);
        final DBEntity entity = entityBaseData.getEntity();

        final boolean locationChanged;
        if (clientEntityConfig.isFreetextLocationActivated()) {
            // Objects.equal is null-safe, so null against null counts as unchanged; for example,
            // old "A" and new "B" gives true.
            locationChanged = !Objects.equal(entity.getLocation(), _oldLocations);
        } else {
            locationChanged = false;
        }

        final boolean durationChanged;
        if (clientEntityConfig.getDurationTimeOption() != EntityDurationTimeOption.OFF) {
            // Any one differing value marks a change; for example, an equal start but a new end
            // gives true even when the zone is the same.
            durationChanged = !Objects.equal(_oldTimePeriod.getStartTimestamp(), entity.getStartAt())
                    || !Objects.equal(_oldTimePeriod.getEndTimestamp(), entity.getEndAt())
                    || !Objects.equal(_oldTimeZone, entity.getTimeZone());
        } else {
            durationChanged = false;
        }

        // Built before the notification decision so that both popup answers and the direct save
        // share one callback.
        final SaveAsyncCallback<UpdateEntityResponse> saveCallback =
                new SaveAsyncCallback<UpdateEntityResponse>(view) {
                    @Override
                    public void handleSuccess(final UpdateEntityResponse result) {
                        _clientFactory.eventManager()
                                .handleEvent(new EntityChangedEvent(entity.getId(), entity.getType()));

                        // The snapshot is refreshed from what was just saved, so saving the same
                        // values again does not prompt a second time.
                        if (clientEntityConfig.isFreetextLocationActivated()) {
                            _oldLocations = entity.getLocation();
                        } else {
                            _oldLocations = null;
                        }

                        if (clientEntityConfig.getDurationTimeOption() != EntityDurationTimeOption.OFF) {
                            _oldTimePeriod = new TimePeriod(entity.getStartAt(), entity.getEndAt());
                            _oldTimeZone = entity.getTimeZone();
                        } else {
                            _oldTimePeriod = null;
                            _oldTimeZone = null;
                        }

                        view.showFeedbackMessageAndHideAfterDelay(
                                InlineFeedbackWidget.InlineType.SUCCESS, _entityConstants.saveEntitySuccessfully());
                        // The submit callback is optional; it gets the entity id and the next tab,
                        // which is null when finish was used.
                        if (_submitCallback != null) {
                            _submitCallback.call(entity.getId(), nextTab);
                        }
                    }

                    @Override
                    public void handleFailure(final Throwable cause) {
                        // The inherited failure handling runs first, then the error message is
                        // shown on the view.
                        super.handleFailure(cause);
                        view.showFeedbackMessageAndHideAfterDelay(
                                InlineFeedbackWidget.InlineType.ERROR, _entityConstants.saveEntityFailure());
                    }
                };

        // The prompt appears only when a changed field has its own notify flag on. For example, a
        // changed location with only duration notification enabled and an unchanged duration saves
        // directly without notifying.
        if ((locationChanged && clientEntityConfig.isNotifyMemberOnLocationChangeActivated())
                || (durationChanged && clientEntityConfig.isNotifyMemberOnDurationTimeChangeActivated())) {

            // Yes saves with notification set to true and No saves with it set to false; both go
            // through the same callback, and the popup is centred on screen.
            ConfirmPopup.makeConfirmPopup(
                    _entityConstants.notifyEntityAboutDataChange(),
                    new ClickHandler() {

                        @Override
                        public void onClick(final ClickEvent event) {
                            EntityMediator.getInstance()
                                    .updateEntityBaseData(entityBaseData, true, saveCallback);
                        }
                    },
                    new ClickHandler() {

                        @Override
                        public void onClick(final ClickEvent event) {
                            EntityMediator.getInstance()
                                    .updateEntityBaseData(entityBaseData, false, saveCallback);
                        }
                    },
                    ConfirmPopup.ButtonType.YES_NO
            ).center();
        } else {
            // Nothing relevant changed or notification is off, so the save never notifies members.
            EntityMediator.getInstance().updateEntityBaseData(entityBaseData, false, saveCallback);
        }
    }

}
