/*
 * Lists the currently selected parent entities, one teaser row each followed by an inline feedback
 * area, and can show errors under the rows of given entity ids. reloadView rebuilds every row and
 * records each parent's feedback widget by id. showErrorMessageForEntities and clearErrors later
 * look those widgets up. Delete handlers and the i18n constants come from the owning
 * EntityParentSelectWidget, and the widget hides itself when no parents are shown.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.google.common.collect.ImmutableSet;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTMLPanel;

import de.braretix.onx.common.presentation.client.ui.InlineFeedbackWidget;
import de.braretix.onx.common.presentation.client.ui.teasers.EntitySelectedParentTeaserWidget;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.Actions;
import de.braretix.onx.container.presentation.client.EntityParent;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;

public class EntitySelectedParentsWidget extends Composite {

    @UiTemplate("templates/EntitySelectedParentsWidget.ui.xml")
    interface EntitySelectedParentsWidgetUIBinder extends
            UiBinder<HTMLPanel, EntitySelectedParentsWidget> {
    }

    private static final EntitySelectedParentsWidgetUIBinder UI_BINDER = GWT.create(
            EntitySelectedParentsWidgetUIBinder.class);

    @UiField
    FlowPanel _entityRows;

    /**
     * Supplied by the constructor rather than created by UiBinder, so it must be set before
     * createAndBindUi runs.
     */
    @UiField(provided = true)
    EntityConstants _entityConstants;

    private final EntityParentSelectWidget _entityParentSelectWidget;

    /**
     * Maps each shown parent's id to the feedback widget under its row. It is rebuilt on every
     * reloadView, so lookups only find parents from the latest reload. If an id appears twice,
     * only the last row's widget is kept.
     */
    private final Map<EntityId, InlineFeedbackWidget> _selectedParents = new HashMap<EntityId, InlineFeedbackWidget>();

    public EntitySelectedParentsWidget(@Nonnull final EntityParentSelectWidget entityParentSelectWidget) {
        this._entityParentSelectWidget = entityParentSelectWidget;

        // Assigned before binding because the template reads this provided field.
        this._entityConstants = entityParentSelectWidget._entityConstants;

        initWidget(UI_BINDER.createAndBindUi(this));
    }

    public void reloadView(@Nonnull final Iterable<EntityParent> selectedParents, //
            @Nonnull final ImmutableSet<Action> allowedActions) {
        // The rows and the map are cleared together, so feedback widgets from an earlier reload
        // cannot receive errors.
        _entityRows.clear();
        _selectedParents.clear();

        for (final EntityParent entityParent : selectedParents) {
            // A parent gets a delete handler only if the modify-parent action for its entity type
            // is allowed. Otherwise the teaser is built with null in that place.
            final boolean mayEditParent = allowedActions.contains(
                    Actions.entityModifyParent(entityParent.getParentEntity().getType()));
            final EntityInfo entity = entityParent.getParentEntity();

            final EntitySelectedParentTeaserWidget teaser = new EntitySelectedParentTeaserWidget(entity, null,
                    mayEditParent ? this._entityParentSelectWidget.createDeleteSelectedParentClickHandler(entity)
                            : null);

            final InlineFeedbackWidget inlineFeedbackWidget = new InlineFeedbackWidget();

            _entityRows.add(teaser);
            _entityRows.add(inlineFeedbackWidget);

            this._selectedParents.put(entity.getId(), inlineFeedbackWidget);
        }

        // Hidden when no parents were added, for example after reloading with an empty iterable.
        setVisible(this._selectedParents.size() != 0);
    }

    public void showErrorMessageForEntities(@Nonnull final Set<EntityId> entityIds, @Nonnull final String message) {
        for (final EntityId id : entityIds) {
            final InlineFeedbackWidget inlineFeedbackWidget = this._selectedParents.get(id);

            // Ids that are not shown in the current view are skipped silently.
            if (inlineFeedbackWidget != null) {
                inlineFeedbackWidget.setMessage(message);
                inlineFeedbackWidget.show(InlineFeedbackWidget.InlineType.ERROR);
            }
        }
    }

    public void clearErrors() {
        // Hides every row's feedback but keeps the rows themselves.
        for (final InlineFeedbackWidget inlineFeedbackWidget : this._selectedParents.values()) {
            inlineFeedbackWidget.hide();
        }
    }

}
