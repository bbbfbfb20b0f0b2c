/*
 * Base for badges that show an entity, built on the image slot and detail rows that BadgeWidget
 * provides. Subclass constructors call the protected builders after super(), choosing a picture
 * and then the details. The entity type and its localized constants are resolved once in the
 * constructor and reused by the name, type and duration labels. addNormalDetails combines the
 * inherited type-and-name row, an assignment row for linked entities, and a duration row that only
 * appears when both dates exist.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.shared.model.DateWithoutTimezone;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.shared.model.Type;
import de.braretix.onx.common.shared.util.CollectionUtil;
import de.braretix.onx.common.shared.util.Dates;
import de.braretix.onx.components.presentation.client.ui.AnchorPanel;
import de.braretix.onx.container.presentation.client.EntityUtils;
import de.braretix.onx.container.presentation.client.ui.EntityOverviewHandler;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.model.EntityBadge;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityType;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Abstract base class bundling entity badge specific methods.
 */
public abstract class EntityBadgeWidget<T extends EntityBadge> extends BadgeWidget<T> {
    /**
     * Taken from the badge in the constructor and exposed to subclasses. It also selects
     * _entityConstants.
     */
    protected final EntityType _entityType;
    private final EntityConstants _entityConstants;

    public EntityBadgeWidget(@Nonnull T entity, boolean first, boolean last) {
        super(entity, first, last);

        _entityType = entity.getType();
        _entityConstants = I18nMediator.getEntityConstantsByEntityType(_entityType);
    }

    /**
     * Shows the badge's start date as a calendar sheet. The anchor's history token points at the
     * entity's overview, so clicking the picture navigates there.
     */
    protected final void addCalendarPicture() {
        final AnchorPanel anchorPanel = new AnchorPanel();
        CalendarSheetDateWidget pictureWidget = new CalendarSheetDateWidget(_badge.getStartAt());
        pictureWidget.addStyleName("badgeCalendarSheet");
        pictureWidget.addStyleName("badgeImage");
        anchorPanel.add(pictureWidget);
        anchorPanel.setTargetHistoryToken(EntityOverviewHandler.token(_badge.getId()));

        setImage(anchorPanel);
    }

    protected final void addLinkedItems() {
        List<EntityInfo> linkedEntities = _badge.getLinkedEntities();
        // The row is skipped when CollectionUtil reports the linked list as empty. It is also
        // skipped when no widget can be built for the list.
        if (!CollectionUtil.isEmpty(linkedEntities)) {
            IsWidget assignments = getLinksOrLabelsWidget(linkedEntities);
            if (assignments != null) {
                addDetailsRow(BASIC_CONSTANTS.assignment() + ":", assignments.asWidget());
            }
        }
    }

    protected final void addNormalDetails() {
        addTypeAndName();
        addLinkedItems();
        DateWithoutTimezone startDate = _badge.getStartAt();
        DateWithoutTimezone endDate = _badge.getEndAt();
        // A badge with only a start or only an end gets no duration row. The duration is formatted
        // in the badge's own time zone.
        if (startDate != null && endDate != null) {
            addDetailsRow(_entityConstants.duration() + ":", Dates.formatDuration(ClientFactoryImpl.INSTANCE.dateFormatter(), startDate, endDate, _badge.getTimeZone()));
        }
    }

    /**
     * Ignores the type argument and always names the badge's own entity type.
     */
    @Override
    protected final String getNameByType(Type type) {
        return _entityConstants.entity(_entityType);
    }

    @Override
    protected Widget getLinkOrLabelWidget() {
        // Passing no click handler leaves the link with its default behaviour.
        return getLinkOrLabelWidget(null);
    }

    @Nonnull
    protected final Widget getLinkOrLabelWidget(@Nullable ClickHandler clinkClickHandler) {
        return EntityUtils.createBadgeEntityNameLinkOrLabel(_badge, clinkClickHandler, true);
    }
}
