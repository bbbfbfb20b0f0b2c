/*
 * Renders one entity as a list row: a type icon, the entity name, and optionally the entity's
 * member roles joined by commas. Both public constructors lead into the private one, which first
 * builds the icon panel and binds the template and then fills in the name. The first and last
 * flags become CSS classes, so a list can style its edge rows.
 */
package de.braretix.onx.common.presentation.client.ui.teasers;

import com.google.common.base.Joiner;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ui.EntityMemberRoleNameFunction;
import de.braretix.onx.common.shared.model.ComponentModel;
import de.braretix.onx.common.shared.util.Optionals;
import de.braretix.onx.components.presentation.client.ui.AnchorPanel;
import de.braretix.onx.container.presentation.client.EntityUtils;
import de.braretix.onx.container.presentation.client.ui.EntityIconCreator;
import de.braretix.onx.container.presentation.client.ui.EntityOverviewHandler;
import de.braretix.onx.container.shared.model.ComponentWidth;
import de.braretix.onx.container.shared.model.EntityBadgeWithRole;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityMemberRole;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * This is a teaser for an entity but it contains an icon to symbolize its type
 * (without any logo).
 *
 */
public class EntityLineWithRoleTeaserWidget extends Composite {

    /**
     * The template takes this panel as provided, so it must be assigned before createAndBindUi
     * runs. It is an AnchorPanel linking to the overview for visible entities and a plain
     * FlowPanel otherwise.
     */
    @UiField(provided = true)
    Panel _imagePanel;
    @UiField
    SimplePanel _name;
    /**
     * Receives the comma-joined role names. It keeps its template content when no component model
     * is given or the component is narrow.
     */
    @UiField
    Label _role;

    public EntityLineWithRoleTeaserWidget(@Nonnull final EntityInfo teaser, final boolean first, final boolean last) {
        // Passes an empty role set and a null component model, so initEntityInfo skips the roles
        // branch and no roles are shown.
        this(teaser, first, last, ImmutableSet.<EntityMemberRole> of(), null);
    }

    /**
     * This constructor also displays the roles of the given entity.
     *
     * @param data the badge + role data
     * @param first is this the first teaser in the list?
     * @param last is this the last teaser in the list?
     * @param componentModel The model of the component in which the
     *            EntityTeaser should be displayed. The roles are only shown,
     *            if the component is not narrow. If the given value is
     *            <code>null</code>, then no roles are displayed.
     */
    public EntityLineWithRoleTeaserWidget(@Nonnull final EntityBadgeWithRole data, final boolean first,
            final boolean last, @Nullable final ComponentModel componentModel) {
        // Splits the badge data into the entity info and its role set.
        this(data.getBadge(), first, last, data.getRoles(), componentModel);
    }

    private EntityLineWithRoleTeaserWidget(@Nonnull final EntityInfo teaser, final boolean first, final boolean last,
            @Nonnull final ImmutableSet<EntityMemberRole> roles, @Nullable final ComponentModel componentModel) {
        // Order matters here. initEntityInfo binds the template, so _name is only set after it has
        // run; calling initEntityName first would hit a null field.
        initEntityInfo(teaser, first, last, roles, componentModel);
        initEntityName(teaser);
    }

    private void initEntityInfo(@Nonnull final EntityInfo teaser, final boolean first, final boolean last,
            @Nonnull final ImmutableSet<EntityMemberRole> roles, @Nullable final ComponentModel componentModel) {
        // The icon is created whether or not the entity is visible. Only the panel wrapping it
        // changes.
        final Widget icon = EntityIconCreator.DEFAULT.create(teaser);
        if (teaser.isVisible()) {
            final AnchorPanel panel = new AnchorPanel();
            panel.setTargetHistoryToken(EntityOverviewHandler.token(teaser.getId()));
            _imagePanel = panel;
        } else {
            _imagePanel = new FlowPanel();
        }
        _imagePanel.add(icon);
        // Binding happens only after _imagePanel is assigned, because the template uses the
        // provided instance instead of creating one.
        initWidget(UI_BINDER.createAndBindUi(this));

        // initStyles works on getWidget(), which only returns the root panel once initWidget has
        // run.
        initStyles(first, last);
        
        if(componentModel != null) {
            // Roles appear only when the component is not narrow. A model whose width is NARROW
            // leaves _role untouched and omits the badge-with-roles class.
            if(componentModel.getPositionConfig().getWidth() != ComponentWidth.NARROW) {
                addStyleName("badge-with-roles");
                
                // Each role is mapped to a name for the entity's type and then passed through
                // Optionals.orNullFunction(); skipNulls drops any nulls from that, so they never
                // appear in the text. An empty role set yields an empty string.
                _role.setText(Joiner.on(", ").skipNulls().join(
                        FluentIterable.from(roles)
                            .transform(new EntityMemberRoleNameFunction(teaser.getType()))
                            .transform(Optionals.orNullFunction())));
            }
        }
    }

    private void initStyles(final boolean first, final boolean last) {
        if (first) {
            getWidget().addStyleName("first");
        }
        if (last) {
            getWidget().addStyleName("last");
        }

        // A single-item list gets all three classes: first, last and only.
        if (first && last) {
            getWidget().addStyleName("only");
        }
    }

    private void initEntityName(@Nonnull final EntityInfo teaser) {
        // The helper decides between a link and a plain label for the name.
        _name.setWidget(EntityUtils.createEntityNameLinkOrLabel(teaser, EntityUtils.EntityLinkOptions.create()));
    }

    @UiTemplate("templates/EntityLineWithRoleTeaserWidget.ui.xml")
    interface EntityLineWithRoleTeaserWidgetUIBinder extends UiBinder<HTMLPanel, EntityLineWithRoleTeaserWidget> {
    }

    private static final EntityLineWithRoleTeaserWidgetUIBinder UI_BINDER = GWT
            .create(EntityLineWithRoleTeaserWidgetUIBinder.class);
}
