package de.braretix.onx.common.presentation.client.ui.teasers;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.DivElement;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.InlineHyperlink;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ui.InlineCheckBox;
import de.braretix.onx.common.shared.model.ParentEntityConfig;
import de.braretix.onx.container.presentation.client.EntityParent;
import de.braretix.onx.container.presentation.client.EntityUtils;
import de.braretix.onx.container.presentation.client.presenter.InheritsParentListOverlayPresenter;
import de.braretix.onx.container.presentation.client.ui.EntityLogoCreator;
import de.braretix.onx.container.presentation.client.ui.EntityOverviewHandler;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityType;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A special wizard widget that displays the name and type of a parent entity.
 * During initialization a {@link EntityParent} will be set. This entity parent
 * represents the parent entity. The widget also manages the checkboxes for the
 * following information which is stored on the {@link EntityParent}:
 * <ul>
 * <li>inherit administrators: when true, the child will inherit the
 * administrators from the parent;</li>
 * <li>inherit members: when true, the child will inherit the members from the
 * parent.</li>
 * </ul>
 *
 */
public class EntityInheritMemberTeaserWidget extends Composite {

    @UiField
    InlineCheckBox _inheritAdmins;
    @UiField
    InlineCheckBox _inheritMembers;

    /**
     * Provided to UiBinder, so it must be assigned before createAndBindUi runs; it is final and
     * set exactly once in the constructor.
     */
    @UiField(provided = true)
    final Widget _logo;
    @UiField
    SimplePanel _name;
    @UiField
    Label _type;

    @UiField
    DivElement _inheritMembersDiv;
    @UiField
    DivElement _inheritAdminsDiv;

    /**
     * <code>true</code>, if this widget was initalized with an entity parent
     * once. When this widget is bound to another entity parent, the state of the
     * inherit checkboxes will only be replaced, if reloadState is
     * <code>true</code>.
     */
    private boolean _initialized = false;

    private EntityParent _entityParent = null;

    private EntityType _childType = null;

    /**
     * Builds the logo, name and type display; the inherit checkboxes stay unset until
     * setEntityParent is called.
     */
    public EntityInheritMemberTeaserWidget(@Nonnull final EntityInfo teaser) {
        final Widget logo = EntityLogoCreator.DEFAULT.create(teaser, false);
        if (logo != null) {
            logo.addStyleName("logo");
            _logo = logo;
        } else {
            // UiBinder needs a non-null provided field, so an invisible placeholder is bound when
            // the entity has no logo.
            _logo = new InlineLabel();
            _logo.setVisible(false);
        }

        initWidget(UI_BINDER.createAndBindUi(this));

        if (logo == null) {
            // The placeholder is only needed during binding; removing it afterwards keeps an empty
            // element out of the layout.
            _logo.removeFromParent();
        }

        final EntityType type = teaser.getType();

        final String name = EntityUtils.getStartAtNamePrefix(teaser) + teaser.getName();
        // Entities that are not visible get plain text instead of a link to their overview.
        if (teaser.isVisible()) {
            _name.setWidget(new InlineHyperlink(name, EntityOverviewHandler.token(teaser.getId())));
        } else {
            _name.setWidget(new InlineLabel(name));
        }

        _type.setText(I18nMediator.getEntityConstantsByEntityType(type).entity(type));
    }

    /**
     * Callers <b>MUST</b> assign a parent entity to this widget.
     *
     * @param entityParent
     *            the {@link EntityParent} object containing the parent entity
     *            and the inherit state for the child.
     * @param childType
     *            the {@link EntityType} of the child
     * @param reloadState
     *            <code>true</code>, if the state of this widget should be
     *            overridden (this only makes sense, if the widget was already
     *            initialized)
     * @param inheritsConfig
     *            the configuration whether members and admins can be
     *            inherited, or <code>null</code>, if this is not possible
     *            at all
     */
    public void setEntityParent(@Nonnull final EntityParent entityParent,
            @Nullable final EntityType childType, final boolean reloadState,
            @Nullable final ParentEntityConfig inheritsConfig) {

        _entityParent = entityParent;
        _childType = childType;

        // Visibility rather than display is used, so hidden checkboxes still take up their space
        // and the layout does not shift.
        _inheritAdminsDiv.getStyle().setVisibility(
                (inheritsConfig != null && inheritsConfig.isInheritsAdminEnabled()) ? Style.Visibility.VISIBLE
                        : Style.Visibility.HIDDEN);
        _inheritMembersDiv.getStyle().setVisibility(
                (inheritsConfig != null && inheritsConfig.isInheritsMemberEnabled()) ? Style.Visibility.VISIBLE
                        : Style.Visibility.HIDDEN);

        // On the first call the checkboxes always take the parent's state; later calls keep what
        // the user ticked unless reloadState is true.
        if (!_initialized || reloadState) {
            _initialized = true;
            _inheritAdmins.setValue(entityParent.isInheritAdmins());
            _inheritMembers.setValue(entityParent.isInheritMembers());
        }
    }

    @UiHandler("_inheritAdmins")
    void onInheritAdminValueChange(@Nonnull final ValueChangeEvent<Boolean> event) {
        // Changes made before any parent is set are ignored, because there is nowhere to store
        // them.
        if (_entityParent != null) {
            // A null event value counts as false.
            _entityParent.setInheritAdmins(Boolean.TRUE.equals(event.getValue()));
        }
    }

    @UiHandler("_inheritMembers")
    void onInheritMemberValueChange(@Nonnull final ValueChangeEvent<Boolean> event) {
        if (_entityParent != null) {
            _entityParent.setInheritMembers(Boolean.TRUE.equals(event.getValue()));
        }
    }

    /**
     * No popup opens until both a parent and a child type are known; the clicked widget is where
     * the overlay is anchored.
     */
    @UiHandler("_showInheritedMembersAnchor")
    void onClickShowInheritMembers(@Nonnull final ClickEvent event) {
        final Object source = event.getSource();
        if (source instanceof Widget && _entityParent != null && _childType != null) {
            final Widget widget = (Widget) source;
            // A new presenter is made on each click, so togglePopup acts on a fresh instance every
            // time.
            final InheritsParentListOverlayPresenter.EntityMemberInheritsParentListOverlayPresenter presenter = new InheritsParentListOverlayPresenter.EntityMemberInheritsParentListOverlayPresenter();
            presenter.togglePopup(_entityParent.getParentEntity().getId(), _childType, widget);
        }
    }

    @UiHandler("_showInheritedAdminsAnchor")
    void onClickShowInheritAdmins(@Nonnull final ClickEvent event) {
        final Object source = event.getSource();
        if (source instanceof Widget && _entityParent != null && _childType != null) {
            final Widget widget = (Widget) source;
            final InheritsParentListOverlayPresenter.EntityAdminInheritsParentListOverlayPresenter presenter = new InheritsParentListOverlayPresenter.EntityAdminInheritsParentListOverlayPresenter();
            presenter.togglePopup(_entityParent.getParentEntity().getId(), _childType, widget);
        }
    }

    @UiTemplate("templates/EntityInheritMemberTeaserWidget.ui.xml")
    interface EntityInheritMemberTeaserWidgetUIBinder extends UiBinder<Widget, EntityInheritMemberTeaserWidget> {
    }

    private static final EntityInheritMemberTeaserWidgetUIBinder UI_BINDER = GWT
            .create(EntityInheritMemberTeaserWidgetUIBinder.class);
}
