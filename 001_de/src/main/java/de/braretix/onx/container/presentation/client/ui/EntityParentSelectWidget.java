/*
 * Lets the user pick parent entities for a child entity and keeps the chosen parents in a map
 * keyed by parent id. initAllowedEntityTypes has to run first: it sets the child type and the
 * required flag and gives the select box a callback. A picked parent passes a duplicate check, a
 * self check and a server permission check before it enters the map. initView loads an existing
 * selection, and every change ends in reloadView, which sorts the parents by name and passes them
 * on. validate checks the required flag and the per-type minimum and maximum counts, and
 * getSelectedParentsAsLinks turns the map into links that carry the inherit flags.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.presentation.client.validator.Validatable;
import com.ellebex.toro.common.presentation.ui.LoadingDialog;
import com.ellebex.toro.common.shared.model.ValidationException;
import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimaps;
import com.google.common.collect.Ordering;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.DivElement;
import com.google.gwt.dom.client.LabelElement;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiFactory;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTMLPanel;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.InlineFeedbackWidget;
import de.braretix.onx.common.shared.model.ClientEntityConfig;
import de.braretix.onx.common.shared.model.ParentEntityConfig;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.container.presentation.client.EntityMediator;
import de.braretix.onx.container.presentation.client.EntityParent;
import de.braretix.onx.container.presentation.client.EntityParentSelectPermissonValidator;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.i18n.EntityMessages;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.LinkedEntityNoPermission;
import de.braretix.onx.container.shared.model.db.DBEntityLink;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class EntityParentSelectWidget extends Composite implements Validatable {

  /**
   * Receives the name-sorted selection after every reloadView; init is true only when the reload
   * comes from initView and false after an add or a delete.
   */
  public interface EntityParentChangeCallback {

    void reloadView(@Nullable EntityType childType, @Nonnull Collection<EntityParent> selectedParents,
        boolean init);

  }

  /**
   * Each handler is bound to one shown parent; a click removes that id from the selection and
   * redraws with init false, and an id that is already gone still triggers a redraw.
   */
  public class DeleteSelectedParentClickHandler implements ClickHandler {

    private final EntityInfo _entity;

    public DeleteSelectedParentClickHandler(@Nonnull final EntityInfo entity) {
      _entity = entity;
    }

    @Override
    public void onClick(ClickEvent event) {
      _selectedParents.remove(_entity.getId());
      reloadView(false);
    }

  }

  /**
   * The child id may be null; then the self-assignment check cannot match, because equals against
   * null is false by the equals contract.
   */
  public class ParentSelectedCallbackImpl implements ParentEntityListSuggestionView.ParentSelectedCallback {

    private final EntityId _childId;

    public ParentSelectedCallbackImpl(@Nullable final EntityId childId) {
      _childId = childId;
    }

    @Override
    public void onEntitySelected(final EntityInfo selectedParent) {
      // The dialog is shown at once and hidden on every exit path: both early returns, success and
      // failure.
      final LoadingDialog loadingDialog = new LoadingDialog();
      loadingDialog.center();
      clearErrors();
      final EntityType selectedParentType = selectedParent.getType();
      final EntityConstants parentConstants = I18nMediator.getEntityConstantsByEntityType(selectedParentType);
      final EntityId selectedParentId = selectedParent.getId();
      // The selection is keyed by id, so picking a parent that is already selected shows an error
      // instead of overwriting its stored inherit flags.
      if (_selectedParents.containsKey(selectedParentId)) {
        _parentSelectBox.displayErrorMessage(parentConstants.duplicateEntitySelectionErrorOccur());
        loadingDialog.hide();
        return;
      }
      if (selectedParentId.equals(_childId)) {
        _parentSelectBox.displayErrorMessage(parentConstants.recursiveAssigmentOccur());
        loadingDialog.hide();
        return;
      }
      // The server decides whether the assignment is allowed, and the map is changed only in
      // handleSuccess, so a rejected or failed check leaves the selection as it was.
      EntityMediator.getInstance().checkParentEntityAssigmentAllowed(_childId, _childType,
          selectedParentId, new ErrorHandlingAsyncCallback<Void>() {

            @Override
            public void handleSuccess(final Void result) {
              // The new parent's inherit-admin and inherit-member flags start from the child
              // type's config for the parent's type.
              final ParentEntityConfig config =
                  HostPropertiesMediator.getClientEntityConfig(_childType).getParentEntityConfig(
                      selectedParentType);
              _selectedParents.put(selectedParentId, new EntityParent(selectedParent, config
                  .isInheritsAdminDefaultValue(), config.isInheritsMemberDefaultValue()));
              reloadView(false);
              loadingDialog.hide();
            }

            @Override
            public void handleFailure(final Throwable cause) {
              loadingDialog.hide();
              // For a permission failure each message goes to the entity it names: the picked
              // parent's message to the select box, any other id's message to that parent's teaser
              // in the selected list. Other failures fall back to the default handling.
              if (cause instanceof LinkedEntityNoPermission) {
                for (Map.Entry<EntityId, String> entry : ((LinkedEntityNoPermission) cause)
                    .getErrorMessagesByEntityId().entrySet()) {
                  final EntityId id = entry.getKey();
                  final String message = entry.getValue();
                  if (id.equals(selectedParentId)) {
                    _parentSelectBox.displayErrorMessage(message);
                  }
                  else {
                    displayErrorOnSelectedEntityTeasers(ImmutableSet.of(id), message);
                  }
                }
              }
              else {
                super.handleFailure(cause);
              }

            }
          });
    }
  }

  @UiTemplate("templates/EntityParentSelectWidget.ui.xml")
  interface EntityParentSelectWidgetUIBinder extends UiBinder<HTMLPanel, EntityParentSelectWidget> {
  }

  private static final EntityParentSelectWidgetUIBinder UI_BINDER = GWT
      .create(EntityParentSelectWidgetUIBinder.class);

  /**
   * CSS class put on the add-parent label while a parent is required, and taken off otherwise.
   */
  private static final String MANDATORY = "mandatory";

  @UiField
  EntityParentSelectBox _parentSelectBox;

  @UiField
  EntitySelectedParentsWidget _selectedParentsWidget;

  @UiField
  DivElement _parentSelectionPanel;

  @UiField
  DivElement _selectedParentsPanel;

  @UiField
  LabelElement _addParentLabel;

  @UiField
  InlineFeedbackWidget _inlineFeedbackWidget;

  /**
   * With provided = true the template uses this instance instead of creating one, so it must be
   * assigned before createAndBindUi runs.
   */
  @UiField(provided = true)
  final EntityConstants _entityConstants;

  /**
   * One entry per parent id, so a parent appears at most once; the map keeps no order, and
   * reloadView sorts for display.
   */
  @Nonnull
  private final Map<EntityId, EntityParent> _selectedParents = Maps.newHashMap();

  private boolean _required = false;

  /**
   * Null until initAllowedEntityTypes sets it; validate checks min and max counts only once it is
   * set.
   */
  private EntityType _childType = null;

  /**
   * Passed to the selected-parents widget on each reload; empty until initView supplies a set.
   */
  private ImmutableSet<Action> _allowedActions = ImmutableSet.of();

  private final ClientFactory _clientFactory;

  /**
   * Optional listener; reloadView skips it while it is null.
   */
  private EntityParentChangeCallback _entityParentChangeCallback = null;

  public EntityParentSelectWidget(final ClientFactory clientFactory,
      @Nonnull final EntityConstants entityConstants) {
    super();
    _entityConstants = entityConstants;
    _clientFactory = clientFactory;
    // Binding also calls the @UiFactory method createSelectedParentsWidget, which hands this
    // widget to the selected-parents list.
    initWidget(UI_BINDER.createAndBindUi(this));
  }

  public void setAdditionalSuggestionDisplayStyleName(@Nonnull final String styleName) {
    _parentSelectBox.setAdditionalSuggestionDisplayStyleName(styleName);
  }

  /**
   * Returns the active types, in their configured order, that have a parent config with a maximum
   * count above zero and that pass permissionProvider. For example, a type with maximum 0 is left
   * out even when permitted, and so is a permitted type with no parent config. The result also
   * limits what the select box offers.
   */
  @Nonnull
  public ImmutableSet<EntityType> initAllowedEntityTypes(@Nullable final EntityId entityId,
      @Nonnull final EntityType childType, @Nonnull final Predicate<EntityType> permissionProvider) {
    final ClientEntityConfig entityConfig = HostPropertiesMediator.getClientEntityConfig(childType);
    // set required flag
    _required = entityConfig.isParentEntityRequired();
    if (_required) {
      _addParentLabel.addClassName(MANDATORY);
    }
    else {
      _addParentLabel.removeClassName(MANDATORY);
    }

    _childType = childType;
    final ParentSelectedCallbackImpl parentSelectedCallback =
        new ParentSelectedCallbackImpl(entityId);
    final EntitySelectWidget.EntityTypeAheadSelectValidator validator =
        new EntityParentSelectPermissonValidator(childType);
    final ImmutableSet.Builder<EntityType> allowedParentTypesBuilder = ImmutableSet.builder();
    for (final EntityType parentType : HostPropertiesMediator.getHostPropertiesBean()
        .getActiveOrderedEntityTypes()) {
      final ParentEntityConfig parentEntityConfig =
          entityConfig.getParentEntityConfig(parentType);
      if ((parentEntityConfig != null) && (parentEntityConfig.getMaxCount() > 0)
          && permissionProvider.apply(parentType)) {
        allowedParentTypesBuilder.add(parentType);
      }
    }
    final ImmutableSet<EntityType> allowedParentTypes = allowedParentTypesBuilder.build();
    _parentSelectBox.init(entityId, childType, validator, parentSelectedCallback,
        _clientFactory.entityFactory(), allowedParentTypes);
    // The selection panel is hidden when the select box reports nothing to show.
    setVisible(_parentSelectionPanel, _parentSelectBox.contentVisible());
    return allowedParentTypes;
  }

  @CheckForNull
  public EntityType getChildType() {
    return _childType;
  }

  @Override
  public void validate() throws ValidationException {
    clearErrors();
    final EntityConstants entityConstants = I18nMediator.getEntityConstantsByEntityType(_childType);
    final EntityMessages entityMessages = I18nMediator.getEntityMessagesByEntityType(_childType);
    final StringBuilder errors = new StringBuilder();
    boolean hasErrors = false;
    // The required check does not depend on the child type; with no parents selected it adds the
    // parent-required message.
    if (_required && _selectedParents.isEmpty()) {
      hasErrors = true;
      errors.append(entityConstants.parentEntityRequiredError()).append("\n");
    }
    if (_childType != null) {
      final ClientEntityConfig entityConfig =
          HostPropertiesMediator.getClientEntityConfig(_childType);
      final ImmutableListMultimap<EntityType, EntityParent> selectedParents =
          getSelectedParentsByType();
      for (final EntityType parentType : HostPropertiesMediator.getHostPropertiesBean()
          .getActiveOrderedEntityTypes()) {
        final ParentEntityConfig parentEntityConfig =
            entityConfig.getParentEntityConfig(parentType);
        // An active type without a parent config is skipped, as in initAllowedEntityTypes.
        // Example: min 1, max 2 with 0 selected gives the "min"
        // message; 3 selected gives the "not more than" message.
        if (parentEntityConfig == null) {
          continue;
        }
        final int minNumberOfParents = parentEntityConfig.getMinCount();
        final int maxNumberOfParents = parentEntityConfig.getMaxCount();
        // ImmutableListMultimap.get returns an empty list for a type with no selection, so its
        // count is 0 rather than a failure.
        final int numberOfSelectedParents = selectedParents.get(parentType).size();
        final EntityConstants parentConstants =
            I18nMediator.getEntityConstantsByEntityType(parentType);
        if (numberOfSelectedParents < minNumberOfParents) {
          hasErrors = true;
          errors.append(
              entityMessages.needToDefineMinEntity(minNumberOfParents,
                  parentConstants.entity(parentType))).append("\n");
        }
        if (numberOfSelectedParents > maxNumberOfParents) {
          hasErrors = true;
          errors.append(
              entityMessages.defineNotMoreThanEntity(maxNumberOfParents,
                  parentConstants.entity(parentType))).append("\n");
        }
      }
    }
    // All messages are joined with newlines, shown together in the inline feedback and carried
    // together by the exception.
    if (hasErrors) {
      final String errorMessage = errors.toString();
      displayErrorMessage(errorMessage);
      throw new ValidationException(errorMessage);
    }
  }

  private void displayErrorMessage(@Nonnull final String errorMessage) {
    _inlineFeedbackWidget.setMessage(errorMessage);
    _inlineFeedbackWidget.show(InlineFeedbackWidget.InlineType.ERROR);
  }

  /**
   * Clears errors in all three places they can appear: the teasers, the select box and the inline
   * feedback.
   */
  public void clearErrors() {
    _selectedParentsWidget.clearErrors();
    _parentSelectBox.clearError();
    _inlineFeedbackWidget.hide();
  }

  /**
   * Replaces the whole selection; when two entries share a parent id, the later one wins. The
   * reload then runs with init true.
   */
  public void initView(@Nonnull final List<EntityParent> selectedParentEntities,
      @Nonnull final ImmutableSet<Action> allowedActions) {
    _allowedActions = allowedActions;
    _selectedParents.clear();
    for (EntityParent parent : selectedParentEntities) {
      _selectedParents.put(parent.getParentEntity().getId(), parent);
    }
    reloadView(true);
  }

  /**
   * The widget counts as shown when either the selection panel or the selected-parents panel is
   * visible.
   */
  public boolean isShowWidget() {
    return isVisible(_parentSelectionPanel) || isVisible(_selectedParentsPanel);
  }

  @Nonnull
  private ImmutableListMultimap<EntityType, EntityParent> getSelectedParentsByType() {
    // Groups the selected parents by entity type for the per-type counts in validate.
    return Multimaps.index(_selectedParents.values(), EntityParent.TO_ENTITY_TYPE);
  }

  public void displayErrorOnSelectedEntityTeasers(@Nonnull final Set<EntityId> ids,
      @Nonnull final String errorMessage) {
    _selectedParentsWidget.showErrorMessageForEntities(ids, errorMessage);
  }

  @Nonnull
  public DeleteSelectedParentClickHandler createDeleteSelectedParentClickHandler(
      @Nonnull final EntityInfo entity) {
    return new DeleteSelectedParentClickHandler(entity);
  }

  @Nonnull
  public ImmutableList<DBEntityLink> getSelectedParentsAsLinks() {
    final ImmutableList.Builder<DBEntityLink> builder = ImmutableList.builder();
    for (final EntityParent parent : _selectedParents.values()) {
      builder.add(new DBEntityLink(parent.getParentEntity().getId(), parent.isInheritAdmins(),
          parent.isInheritMembers()));
    }
    return builder.build();
  }

  @UiFactory
  @Nonnull
  public EntitySelectedParentsWidget createSelectedParentsWidget() {
    // Called by UiBinder to create the selected-parents field, so the list can reach back into
    // this widget, for example for delete handlers.
    return new EntitySelectedParentsWidget(this);
  }

  public void setParentChangeCallback(
      @Nonnull final EntityParentChangeCallback entityParentChangeCallback) {
    _entityParentChangeCallback = entityParentChangeCallback;
  }

  /**
   * Sorts the parents by name with the localized comparator, putting null names first; for example
   * the names "b", null and "A" give the null name first, then "A" and "b" as that comparator
   * orders them. Then it updates the list, sets the panel's visibility to match the list's
   * visibility, informs the optional callback, and finally gives the select box a copy of the
   * current id set.
   */
  private void reloadView(final boolean init) {
    final ImmutableList<EntityParent> selectedParents =
        Ordering.from(_clientFactory.localizedMessages().localizedComparator()).nullsFirst()
            .onResultOf(EntityParent.TO_ENTITY_NAME).immutableSortedCopy(_selectedParents.values());
    _selectedParentsWidget.reloadView(selectedParents, _allowedActions);
    setVisible(_selectedParentsPanel, _selectedParentsWidget.isVisible());
    if (_entityParentChangeCallback != null) {
      _entityParentChangeCallback.reloadView(_childType, selectedParents, init);
    }
    _parentSelectBox.updateSelectedParents(ImmutableSet.copyOf(_selectedParents.keySet()));
  }
}
