/*
 * Lets the user pick a parent entity either by typing into a suggest box or by choosing a list
 * mode from a drop-down that drives a list-suggestion presenter shown in
 * _parentListSelectionContainer. init must run after construction: it builds the presenter, the
 * ordered list of ParentListChoice strategies and, when parent types are allowed, the suggest box.
 * Drop-down item i always corresponds to _parentListChoices.get(i), because items are inserted in
 * list order. A suggest-box pick is validated, resolved to an EntityInfo asynchronously and handed
 * to the parent-selected callback. updateSelectedParents passes the currently picked parents to
 * whichever choice is active.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.presentation.ui.LoadingDialog;
import com.ellebex.toro.common.shared.model.ValidationException;
import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.github.gwtbootstrap.client.ui.ListBox;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Sets;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.SuggestOracle;

import de.braretix.onx.common.presentation.client.DataSuggestion;
import de.braretix.onx.common.presentation.client.ui.InlineFeedbackWidget;
import de.braretix.onx.common.presentation.client.ui.JCSuggestBox;
import de.braretix.onx.common.presentation.client.ui.TextBoxWithDescription;
import de.braretix.onx.common.shared.model.ClientEntityConfig;
import de.braretix.onx.common.shared.util.StringUtil;
import de.braretix.onx.container.presentation.client.EntityClientFactory;
import de.braretix.onx.container.presentation.client.EntityMediator;
import de.braretix.onx.container.presentation.client.presenter.ParentEntityListSuggestionPresenter;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.searchnew.presentation.client.EntitySolrSuggestOracle;
import de.braretix.onx.searchnew.shared.model.ArchiveSubFilter;
import de.braretix.onx.searchnew.shared.model.EntitySuggest;

import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class EntityParentSelectBox extends Composite {

    /**
     * Shared choice kept at index 0 of every choice list and used as the fallback when the
     * drop-down has no selection; choosing it tells the presenter nothing is selected, and it
     * ignores parent updates.
     */
    private static final ParentListChoice NONE_PARENT_LIST_CHOICE = new ParentListChoice() {

        @Override
        public void onSelectChoice(@Nullable ParentEntityListSuggestionView.Presenter entityListOverlayPresenter) {
            if (entityListOverlayPresenter != null) {
                entityListOverlayPresenter.onNoSelection();
            }
        }

        @Override
        public void onSelectParent(@Nullable ParentEntityListSuggestionView.Presenter entityListOverlayPresenter) {
            // nothing to do here
        }

        @Override
        @Nonnull
        public String choiceText(@Nonnull final EntityConstants entityConstants) {
            return entityConstants.parentChooseFromList();
        }
    };

    /**
     * Binder generated through GWT deferred binding from the template named on
     * ParentSelectBoxUIBinder.
     */
    private static final ParentSelectBoxUIBinder UI_BINDER = GWT.create(ParentSelectBoxUIBinder.class);

    @UiField
    FlowPanel _suggestBoxPanel;

    @UiField
    InlineFeedbackWidget _inlineFeedbackWidget;

    @UiField
    ListBox _entityTypeListBox;

    @UiField
    SimplePanel _parentListSelectionContainer;

    /**
     * Created eagerly so init can set its description text before wrapping it in the suggest box.
     */
    private final TextBoxWithDescription _suggestTextBoxWidget = new TextBoxWithDescription();

    private EntitySolrSuggestOracle _entitySolrSuggestOracle;

    private EntitySelectWidget.EntityTypeAheadSelectValidator _validator;

    private JCSuggestBox _suggestBox;

    /**
     * Remembered so that a style set before init is still applied when init creates the suggest
     * box.
     */
    private String _additionalSuggestionDisplayStyleName;

    /**
     * Null until init; every choice checks for null, so onChange or updateSelectedParents before
     * init do nothing.
     */
    private ParentEntityListSuggestionView.Presenter _entityListOverlayPresenter;

    /**
     * Replaced by updateSelectedParents; the suggestion choice reads this field at call time, so
     * it always sees the latest set rather than the one present when it was created.
     */
    private ImmutableSet<EntityId> _selectedParentIds = ImmutableSet.of();

    /**
     * Empty until init; its order defines the drop-down indices used by currentSelection.
     */
    private ImmutableList<ParentListChoice> _parentListChoices = ImmutableList.of();

    public EntityParentSelectBox() {
        initWidget(UI_BINDER.createAndBindUi(this));
        // Feedback stays hidden until displayErrorMessage is called.
        _inlineFeedbackWidget.hide();
    }

    public void init(@Nullable final EntityId entityId, @Nonnull final EntityType childType,
            @Nullable final EntitySelectWidget.EntityTypeAheadSelectValidator validator,
            @Nonnull final ParentEntityListSuggestionView.ParentSelectedCallback parentSelectedCallback,
            @Nonnull final EntityClientFactory clientFactory,
            @Nonnull final ImmutableSet<EntityType> allowedParentTypes) {
        _validator = validator;
        // Example: allowed types {A} gives A's constants; {} or {A, B} passes null to the
        // mediator.
        final EntityConstants entitConstants = entityConstantsForSet(allowedParentTypes);
        _entityListOverlayPresenter = new ParentEntityListSuggestionPresenter(clientFactory, parentSelectedCallback,
                _parentListSelectionContainer);

        _parentListChoices = createChoices(entityId, childType, allowedParentTypes);
        // Only more than one choice is worth showing; e.g. choices [none, list of A] gives two
        // items, while [none] alone hides the drop-down.
        if (_parentListChoices.size() > 1) {
            int i = 0;
            for (final ParentListChoice choice : _parentListChoices) {
                _entityTypeListBox.insertItem(choice.choiceText(entitConstants), i++);
            }
        } else {
            _entityTypeListBox.setVisible(false);
        }

        // With no allowed types the suggest box is never built and _suggestBox stays null;
        // createChoices then yields only the none choice, so the whole widget reports no visible
        // content.
        if (allowedParentTypes.isEmpty()) {
            _suggestBoxPanel.setVisible(false);
        } else {
            _entitySolrSuggestOracle = new EntitySolrSuggestOracle(allowedParentTypes, _validator);
            // Suggestions are limited to entities matching the non-archived filter.
            _entitySolrSuggestOracle.setAdditionalFilter(ImmutableSet.of(ArchiveSubFilter.NON_ARCHIVED));
            _suggestTextBoxWidget.setDescriptionText(entitConstants.nameOfSuperordinateEntity());
            _suggestBox = new JCSuggestBox(_entitySolrSuggestOracle, _suggestTextBoxWidget, "entity-parent-select");
            _suggestBox.setStyleName("gwt-TextBox");
            // Applies a popup style supplied through setAdditionalSuggestionDisplayStyleName
            // before init ran.
            if (!StringUtil.isEmpty(_additionalSuggestionDisplayStyleName)) {
                _suggestBox.setSuggestPopupStyleName(_additionalSuggestionDisplayStyleName, true);
            }
            _suggestBox.addSelectionHandler(new EntitySelectionHandler(parentSelectedCallback));
            _suggestBoxPanel.add(_suggestBox);
        }

    }

    /**
     * Safe to call before or after init: the name is stored for init and, once the suggest box
     * exists, applied at once.
     */
    public void setAdditionalSuggestionDisplayStyleName(@Nonnull final String styleName) {
        _additionalSuggestionDisplayStyleName = styleName;
        if (_suggestBox != null) {
            _suggestBox.setSuggestPopupStyleName(styleName, true);
        }
    }

    @Nonnull
    private ImmutableList<ParentListChoice> createChoices(@Nullable final EntityId entityId,
            @Nonnull final EntityType childType, @Nonnull final Set<EntityType> allowedParentTypes) {
        final ClientEntityConfig config = HostPropertiesMediator.getClientEntityConfig(childType);
        // Live Guava view; its iteration order follows the config's visible parent types, which
        // sets the order of the per-type list entries.
        final Sets.SetView<EntityType> allowed = Sets.intersection(config.getVisibleParentAssignmentTypes(),
                allowedParentTypes);
        final ImmutableList.Builder<ParentListChoice> result = ImmutableList.builder();
        // Added first so index 0 always means no selection.
        result.add(NONE_PARENT_LIST_CHOICE);
        // Copied into an immutable set because the anonymous choice below captures it and uses it
        // long after this method returns.
        final ImmutableSet<EntityType> suggestTypes = ImmutableSet
                .copyOf(Sets.intersection(config.getSuggestParentsForTypes(), allowedParentTypes));
        if (!suggestTypes.isEmpty()) {
            // Suggestion choice: asks the presenter for parent suggestions for entityId among
            // suggestTypes, passing the parents selected so far.
            result.add(new ParentListChoice() {

                @Override
                public void onSelectChoice(@Nullable final ParentEntityListSuggestionView.Presenter entityListOverlayPresenter) {
                    if (entityListOverlayPresenter != null) {
                        entityListOverlayPresenter.onSuggestionSelected(entityId, suggestTypes, _selectedParentIds);
                    }
                }

                // Re-runs the suggestion request whenever the selected parents change, so the list
                // reflects the new set.
                @Override
                public void onSelectParent(@Nullable final ParentEntityListSuggestionView.Presenter entityListOverlayPresenter) {
                    if (entityListOverlayPresenter != null) {
                        onSelectChoice(entityListOverlayPresenter);
                    }
                }

                @Override
                @Nonnull
                public String choiceText(@Nonnull final EntityConstants entityConstants) {
                    // Labelled with constants chosen for suggestTypes, not with the constants
                    // argument.
                    return entityConstantsForSet(suggestTypes).parentSuggest();
                }
            });
        }
        // One choice per allowed visible type; selecting it switches the presenter's type filter,
        // and its label comes from that type's own constants.
        for (final EntityType type : allowed) {
            result.add(new ParentListChoice() {

                @Override
                public void onSelectChoice(@Nullable final ParentEntityListSuggestionView.Presenter entityListOverlayPresenter) {
                    if (entityListOverlayPresenter != null) {
                        entityListOverlayPresenter.onTypeFilterChanged(type);
                    }
                }

                @Override
                public void onSelectParent(@Nullable final ParentEntityListSuggestionView.Presenter entityListOverlayPresenter) {
                    // nothing to do here
                }

                @Override
                @Nonnull
                public String choiceText(@Nonnull final EntityConstants entityConstants) {
                    return I18nMediator.getEntityConstantsByEntityType(type).listOfEntities(type);
                }
            });
        }
        return result.build();
    }

    @Nonnull
    private static EntityConstants entityConstantsForSet(@Nonnull final Set<EntityType> allowedParentTypes) {
        final EntityType entityType = allowedParentTypes.size() == 1 ? Iterables.getOnlyElement(allowedParentTypes)
                : null;
        return I18nMediator.getEntityConstantsByEntityType(entityType);
    }

    /**
     * False only when both parts are hidden, e.g. no allowed parent types and thus a single
     * choice.
     */
    public boolean contentVisible() {
        return _suggestBoxPanel.isVisible() || _entityTypeListBox.isVisible();
    }

    public void displayErrorMessage(@Nonnull final String message) {
        _inlineFeedbackWidget.setMessage(message);
        _inlineFeedbackWidget.show(InlineFeedbackWidget.InlineType.ERROR);
    }

    public void clearError() {
        _inlineFeedbackWidget.hide();
    }

    /**
     * Strategy behind each drop-down entry: onSelectChoice runs when the entry is chosen,
     * onSelectParent when the selected-parent set is updated while it is active.
     */
    private interface ParentListChoice {

        void onSelectChoice(
                @Nullable ParentEntityListSuggestionView.Presenter entityListOverlayPresenter);

        void onSelectParent(
                @Nullable ParentEntityListSuggestionView.Presenter entityListOverlayPresenter);

        @Nonnull
        String choiceText(@Nonnull EntityConstants entityConstants);
    }

    @UiTemplate(value = "templates/EntityParentSelectBox.ui.xml")
    interface ParentSelectBoxUIBinder extends UiBinder<HTMLPanel, EntityParentSelectBox> {
        // nothing to do here -> binder
    }

    private class EntitySelectionHandler implements SelectionHandler<SuggestOracle.Suggestion> {

        private final ParentEntityListSuggestionView.ParentSelectedCallback _parentSelectedCallback;

        public EntitySelectionHandler(
                final ParentEntityListSuggestionView.ParentSelectedCallback parentSelectedCallback) {
            _parentSelectedCallback = parentSelectedCallback;
        }

        @Override
        public void onSelection(final SelectionEvent<SuggestOracle.Suggestion> event) {
            // put up a loading dialog
            final LoadingDialog loadingDialog = new LoadingDialog();
            // Shown before validation, so every exit path below must hide it.
            loadingDialog.center();

            // Clears the typed text so the box is empty after each pick.
            _suggestBox.setValue("");

            // Relies on the suggest oracle producing DataSuggestion items carrying an
            // EntitySuggest.
            final DataSuggestion<EntitySuggest> typeAheadSelectedEntity = (DataSuggestion<EntitySuggest>) event
                    .getSelectedItem();
            final EntitySuggest suggest = typeAheadSelectedEntity.getData();

            if (_validator != null) {
                // Removes any earlier error before validating the new pick; a failed validation
                // shows its message and ends the handler without loading the entity.
                clearError();

                try {
                    _validator.validate(suggest);
                } catch (final ValidationException e) {
                    displayErrorMessage(e.getMessage());
                    loadingDialog.hide();
                    return;
                }
            }

            // Loads the full entity info for the suggested id; a null result is ignored and the
            // callback is not invoked.
            EntityMediator.getInstance().getInfoById(suggest.getId(), new ErrorHandlingAsyncCallback<EntityInfo>() {
                @Override
                public void handleSuccess(final EntityInfo result) {
                    loadingDialog.hide();
                    if (result != null) {
                        _parentSelectedCallback.onEntitySelected(result);
                    }
                }

                @Override
                public void handleFailure(final Throwable caught) {
                    // Hides the dialog before delegating to the base class failure handling.
                    loadingDialog.hide();
                    super.handleFailure(caught);
                }
            });
        }

    }

    @UiHandler("_entityTypeListBox")
    public void onChange(@Nonnull final ChangeEvent event) {
        // Forwards the drop-down change to the choice at the new index.
        currentSelection().onSelectChoice(_entityListOverlayPresenter);
    }

    @Nonnull
    private ParentListChoice currentSelection() {
        final int selectedIndex = _entityTypeListBox.getSelectedIndex();
        // getSelectedIndex returns -1 when nothing is selected, e.g. the list box was left empty;
        // that falls back to the none choice instead of failing the list lookup.
        return selectedIndex >= 0 ? _parentListChoices.get(selectedIndex) : NONE_PARENT_LIST_CHOICE;
    }

    /**
     * Stores the set first, then notifies the active choice; only the suggestion choice reacts,
     * reloading with the new set.
     */
    public void updateSelectedParents(@Nonnull ImmutableSet<EntityId> selectedParents) {
        _selectedParentIds = selectedParents;
        currentSelection().onSelectParent(_entityListOverlayPresenter);
    }

}
