/*
 * Shows and edits an entity's privacy settings. It holds one authority list for the INVITING rule,
 * one for the NEWSLETTER rule and one for each linked entity type, all built from the edit model
 * during construction. On save it gathers the current selections into an EntityExtendedData and
 * sends them asynchronously through EntityMediator; the submit controls stay disabled until the
 * reply arrives. The finish button saves with no next tab, and each entry of the continue dropdown
 * saves and then hands its tab to the submit callback. The linked-type presenter map is filled
 * once in the constructor and read on every save.
 */
package de.braretix.onx.container.presentation.client.ui;

import static com.google.common.collect.Maps.newHashMap;
import static de.braretix.onx.common.presentation.client.ui.InlineFeedbackWidget.InlineType.SUCCESS;
import static de.braretix.onx.container.presentation.client.presenter.EditEntityLinkCreator.createLink;
import static de.braretix.onx.container.shared.model.db.DBPrivacyType.INVITING;
import static de.braretix.onx.container.shared.model.db.DBPrivacyType.NEWSLETTER;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.github.gwtbootstrap.client.ui.ButtonGroup;
import com.github.gwtbootstrap.client.ui.NavHeader;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiFactory;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HasWidgets;
import com.google.gwt.user.client.ui.Label;

import de.braretix.gwt.jsinterop.Callback;
import de.braretix.gwt.user.client.ui.JucoDropdownButton;
import de.braretix.onx.administration.presentation.client.AdministrationClientFactory;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.InlineFeedbackWidget;
import de.braretix.onx.common.presentation.client.ui.JCButton;
import de.braretix.onx.common.presentation.client.ui.PersonRoleListItem;
import de.braretix.onx.common.presentation.client.ui.UIHtmlPanel;
import de.braretix.onx.common.presentation.client.ui.WaitSpinner;
import de.braretix.onx.common.presentation.client.ui.components.AuthorityListPresenter;
import de.braretix.onx.common.presentation.client.ui.form.impl.Section;
import de.braretix.onx.common.shared.model.ClientEntityConfig;
import de.braretix.onx.container.presentation.client.EntityMediator;
import de.braretix.onx.container.presentation.shared.model.entityedit.PrivacyEntityEditModel;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.model.EditEntityHistoryTokenTabName;
import de.braretix.onx.container.shared.model.EntityExtendedData;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.db.DBEntityLinkedEntityPrivacy;
import de.braretix.onx.container.shared.model.db.DBPrivacyType;
import de.braretix.onx.design.client.util.CssClassUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

public class EntityPrivacyConfiguratorWidget extends Composite implements EntityEditView
{
    @ParametersAreNonnullByDefault
    public EntityPrivacyConfiguratorWidget(final ClientFactory clientFactory, final EntityId entityId,
        final PrivacyEntityEditModel entityEditModel, final Callback<EditEntityHistoryTokenTabName> submitCallback,
        final Callback<String> cancelCallback)
    {
        _entityId = entityId;
        _entityEditModel = entityEditModel;
        _clientFactory = clientFactory;
        _administrationClientFactory = clientFactory.administrationClientFactory();
        _entityTypeConfig = HostPropertiesMediator.getClientEntityConfig(entityEditModel.getEntityType());
        _entityConstants = I18nMediator.getEntityConstantsByEntityType(entityEditModel.getEntityType());
        _submitCallback = submitCallback;
        _cancelCallback = cancelCallback;

        // The fields above are set before binding because the @UiFactory method getEntityConstants
        // hands _entityConstants to the template while it is being built. The @UiField widgets
        // used in the steps below exist only after this call.
        initWidget(UI_BINDER.createAndBindUi(this));

        // Cancelling never saves; it only passes null to the cancel callback.
        _cancelLink.addClickHandler(
            event -> _cancelCallback.call(null));

        // The privacy sections are rendered and the linked-type map is filled before any save can
        // run, because save reads _inviting, _newsletter and _listItemPanelsForEntityLinking.
        initEntityPrivacyOption(_entityEditModel.getPrivacySelections());
        initEntityLinkedEntityPrivacyOption(_entityEditModel.getEntityLinkedPrivacies());
        configureContinueButton(entityEditModel);
    }

    private void configureContinueButton(final PrivacyEntityEditModel editModel)
    {
        _continueButton.setDropup(true);
        _continueButton.add(new NavHeader(_entityConstants.finishAndContinueTo()));
        // Each visible tab except PRIVACY maps to a handler that saves and then moves on to that
        // tab. For example, visible tabs PRIVACY and MEMBERS give a map with the single entry
        // MEMBERS. If PRIVACY is the only visible tab, the map is empty and the dropdown is never
        // put into _submitButtons.
        final ImmutableMap<EditEntityHistoryTokenTabName, ClickHandler> visibleTabs = FluentIterable.from(
            editModel.getVisibleTabs())
            .filter(tab -> EditEntityHistoryTokenTabName.PRIVACY != tab)
            .toMap(tab -> e -> save(tab));
        if(!visibleTabs.isEmpty())
        {
            addSaveAndContinueButton(visibleTabs);
        }
    }

    /**
     * Puts the dropdown into the button group and appends one link per entry, below the header
     * added in configureContinueButton, in the map's iteration order.
     */
    @Override
    public void addSaveAndContinueButton(final ImmutableMap<EditEntityHistoryTokenTabName, ClickHandler> visibleTabs)
    {
        _submitButtons.add(_continueButton);
        visibleTabs.forEach((tab, clickHandler) -> _continueButton.add(
            createLink(tab, clickHandler, _entityConstants)));
    }

    /**
     * Passing false disables both submit buttons and shows the spinner. Passing true reverses
     * this. save calls it with false before the request and with true in both the success and the
     * failure callback.
     */
    private void enableSubmit(final boolean enable)
    {
        _finishButton.setEnabled(enable);
        _continueButton.setEnabled(enable);
        _waitIcon.setVisible(!enable);
    }

    /**
     * The presenter renders into the wrapper, under the label, before the wrapper is attached to
     * the parent, so each row is a labelled group.
     */
    private void addRow(@Nonnull final HasWidgets parentWidget, @Nonnull final String optionName,
        @Nonnull final AuthorityListPresenter presenter)
    {
        final FlowPanel wrapper = new FlowPanel();
        wrapper.addStyleName(CssClassUtil.asWellFormedAndNamespaced("control-group", "full-width"));
        wrapper.add(new Label(optionName));
        presenter.show(wrapper);
        parentWidget.add(wrapper);
    }

    /**
     * With no linked privacies, the whole subordination section is detached. The panel is still
     * cleared and the field is still replaced, here by an empty map, so save then adds no
     * linked-type entries.
     */
    private void initEntityLinkedEntityPrivacyOption(
        @Nonnull final ImmutableMap<EntityType, DBEntityLinkedEntityPrivacy> entityLinkedPrivacies)
    {
        if(entityLinkedPrivacies.isEmpty())
        {
            _subordinationSection.removeFromParent();
        }
        _linkedEntityPrivacySettingsPanel.clear();
        _listItemPanelsForEntityLinking = addOptionsToListItemPanelForEntityLinking(entityLinkedPrivacies);
    }

    /**
     * A type gets a row and a map entry only when its presenter reports visible authorities. Types
     * without one are absent from the result, so save skips them. Each row label comes from the
     * constants of that linked type.
     */
    @Nonnull
    private Map<EntityType, AuthorityListPresenter> addOptionsToListItemPanelForEntityLinking(
        @Nonnull final Map<EntityType, DBEntityLinkedEntityPrivacy> displayPrivacyData)
    {
        final Map<EntityType, AuthorityListPresenter> listItemPanelsForEntityLinking
            = newHashMap();
        for(final Entry<EntityType, DBEntityLinkedEntityPrivacy> entry : displayPrivacyData.entrySet())
        {
            final DBEntityLinkedEntityPrivacy privacy = entry.getValue();
            final EntityType type = entry.getKey();
            final AuthorityListPresenter presenter = new AuthorityListPresenter(_administrationClientFactory,
                PersonRoleListItem.fromAuthorityModelList(privacy.getAvailableAuthories()),
                privacy.getSelectedAuthorityNames());
            if(presenter.isContainsVisibleAuthorities())
            {
                final EntityConstants constantsByEntityType
                    = I18nMediator.getEntityConstantsByEntityType(type);
                addRow(_linkedEntityPrivacySettingsPanel, constantsByEntityType.entity(type), presenter);
                listItemPanelsForEntityLinking.put(type, presenter);
            }
        }
        return listItemPanelsForEntityLinking;
    }

    private void initEntityPrivacyOption(
        @Nonnull final ImmutableSetMultimap<DBPrivacyType, String> selectedTypeAuthorityNames)
    {
        renderInvitingSection(selectedTypeAuthorityNames);
        renderNewsletterSection(selectedTypeAuthorityNames);
    }

    private void renderInvitingSection(
        @Nonnull final ImmutableSetMultimap<DBPrivacyType, String> selectedTypeAuthorityNames)
    {
        // The available authorities come from the host's entity config under INVITING, and the
        // preselected names come from the model's multimap under the same key. Guava's
        // ImmutableSetMultimap returns an empty set for a missing key. The presenter returned by
        // show is stored for save.
        _inviting = new AuthorityListPresenter(_administrationClientFactory,
            PersonRoleListItem.fromAuthorityModelList(
                _entityTypeConfig.getAvailableRuleAuthNames()
                    .get(INVITING)),
            selectedTypeAuthorityNames.get(INVITING)).show(
                _invitingRulePanel, _invitingRuleSection);
    }

    private void renderNewsletterSection(
        @Nonnull final ImmutableSetMultimap<DBPrivacyType, String> selectedTypeAuthorityNames)
    {
        // This mirrors renderInvitingSection but uses the NEWSLETTER key, panel and section.
        _newsletter = new AuthorityListPresenter(_administrationClientFactory,
            PersonRoleListItem.fromAuthorityModelList(_entityTypeConfig.getAvailableRuleAuthNames()
                .get(NEWSLETTER)), selectedTypeAuthorityNames.get(NEWSLETTER))
                    .show(_newsletterRulePanel, _newsletterRuleSection);
    }

    /**
     * Gives UiBinder the constants instance for this entity type whenever the template needs an
     * EntityConstants.
     */
    @UiFactory
    public EntityConstants getEntityConstants()
    {
        return _entityConstants;
    }

    @UiHandler("_finishButton")
    void handleCreateAndFinishButton(final ClickEvent event)
    {
        // A null next tab reaches the submit callback on success, which marks a plain finish with
        // no follow-up tab.
        save(null);
    }

    /**
     * Entries are built by walking the host's active entity types in their configured order, so
     * the saved list follows that order. Types without a presenter are skipped, and presenters for
     * inactive types are never read. For example, with active types [A, B, C] and a map holding
     * only B, exactly one privacy, for B, is saved.
     */
    private void save(@Nullable final EditEntityHistoryTokenTabName nextTab)
    {
        enableSubmit(false);
        final List<DBEntityLinkedEntityPrivacy> toSave = new ArrayList<>();
        for(final EntityType entityType : HostPropertiesMediator.getHostPropertiesBean()
            .getActiveOrderedEntityTypes())
        {
            final AuthorityListPresenter presenter = _listItemPanelsForEntityLinking.get(entityType);
            if(presenter == null)
            {
                continue;
            }
            final DBEntityLinkedEntityPrivacy privacy = new DBEntityLinkedEntityPrivacy();
            privacy.setSelectedAuthorityNames(presenter.getSelected());
            privacy.setEntityId(_entityId);
            privacy.setEntityType(entityType);
            toSave.add(privacy);
        }
        final EntityExtendedData settings = new EntityExtendedData(_entityId, toSave,
            getSelectedUniqueKeys(_inviting), getSelectedUniqueKeys(_newsletter));
        // On success the controls are re-enabled, a success message is shown and then hidden after
        // a delay, and the submit callback receives nextTab. On failure the controls are
        // re-enabled before the base class handles the error, so the user can retry.
        EntityMediator.getInstance().saveEntityPrivacy(settings, new ErrorHandlingAsyncCallback<Void>()
        {
            @Override
            public void handleSuccess(final Void result)
            {
                enableSubmit(true);
                _feedbackWidget.setType(SUCCESS);
                _feedbackWidget.showAndHideAfterDelay(I18nMediator.BASIC_CONSTANTS.saved());
                _submitCallback.call(nextTab);
            }

            @Override
            public void handleFailure(final Throwable cause)
            {
                enableSubmit(true);
                super.handleFailure(cause);
            }
        });
    }

    /**
     * Returns null when the presenter is null; otherwise it returns the selected names as a list.
     */
    @CheckForNull
    private static List<String> getSelectedUniqueKeys(@Nullable final AuthorityListPresenter presenter)
    {
        return presenter != null ? presenter.getSelected()
            .asList()
            : null;
    }

    private static final EntityPrivacyConfiguratorWidgetUIBinder UI_BINDER = GWT.create(
        EntityPrivacyConfiguratorWidgetUIBinder.class);

    @UiField
    Section _invitingRuleSection;
    @UiField
    Section _newsletterRuleSection;
    @UiField
    Section _subordinationSection;
    @UiField
    FlowPanel _invitingRulePanel;
    @UiField
    FlowPanel _newsletterRulePanel;

    @UiField
    JCButton _finishButton;

    @UiField
    ButtonGroup _submitButtons;

    @UiField
    JCButton _cancelLink;

    @UiField
    FlowPanel _linkedEntityPrivacySettingsPanel;
    @UiField
    WaitSpinner _waitIcon;

    @UiField
    InlineFeedbackWidget _feedbackWidget;

    private final EntityId _entityId;
    private final PrivacyEntityEditModel _entityEditModel;
    private final EntityConstants _entityConstants;
    private final ClientEntityConfig _entityTypeConfig;
    private final ClientFactory _clientFactory;
    private final AdministrationClientFactory _administrationClientFactory;
    private final Callback<EditEntityHistoryTokenTabName> _submitCallback;
    private final Callback<String> _cancelCallback;
    /**
     * Created together with the widget, but it appears only if configureContinueButton finds at
     * least one tab other than PRIVACY.
     */
    private final JucoDropdownButton _continueButton = new JucoDropdownButton();

    /**
     * Set by renderInvitingSection during construction and read by save.
     */
    @CheckForNull
    private AuthorityListPresenter _inviting;

    /**
     * Set by renderNewsletterSection during construction and read by save.
     */
    @CheckForNull
    private AuthorityListPresenter _newsletter;

    /**
     * Starts empty and is replaced in the constructor by initEntityLinkedEntityPrivacyOption. Keys
     * are only linked types that have visible authorities.
     */
    private Map<EntityType, AuthorityListPresenter> _listItemPanelsForEntityLinking = newHashMap();

    @UiTemplate(value = "templates/EntityPrivacyConfiguratorWidgetUIBinder.ui.xml")
    interface EntityPrivacyConfiguratorWidgetUIBinder extends UiBinder<UIHtmlPanel, EntityPrivacyConfiguratorWidget>
    {
    }
}
