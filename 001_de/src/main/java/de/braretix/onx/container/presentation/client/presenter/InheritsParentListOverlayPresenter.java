package de.braretix.onx.container.presentation.client.presenter;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.google.common.collect.ImmutableList;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.shared.util.CollectionUtil;
import de.braretix.onx.container.presentation.client.EntityMediator;
import de.braretix.onx.container.presentation.client.ui.SelectableEntityTeaserCell;
import de.braretix.onx.container.presentation.client.ui.ShowMorePopupView;
import de.braretix.onx.container.presentation.client.ui.ShowMorePopupViewImpl;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityType;

import java.util.List;

import javax.annotation.Nonnull;

/**
 * Shows a list of entity parents from which the entity inherits.
 * <p>
 * See subclasses for supported inheritance relationships.
 * <p>
 * <b>Note:</b> the cached data is only dropped when another entity is shown,
 * and the <b>whole</b> list is always fetched, also when showing a subsequent
 * "page" of data afterwards.
 */
public abstract class InheritsParentListOverlayPresenter implements ShowMorePopupView.Presenter
{
    /**
     * Number of items to show on each "page" of the list.
     */
    private static final int ITEMS_PER_PAGE = 15;

    /**
     * Used to show a "showmore"-popup with the list of {@link EntityInfo}
     * teasers for entities from which the admins or members of the current
     * entity are inherited.
     */
    private final ShowMorePopupView<EntityInfo> _view;

    /**
     * Needed to distinguish, if currently loaded data is for the same entity
     * that the caller wants to show again.
     */
    private EntityId _entityId;

    /**
     * A cache for the whole parent list loaded from the backend.
     */
    private ImmutableList<EntityInfo> _entityInfosCache = null;


    /**
     * Creates the {@link #_view}.
     */
    protected InheritsParentListOverlayPresenter()
    {
        // Pages hold ITEMS_PER_PAGE entries, e.g. 40 parents are shown over three pages of 15, 15
        // and 10.
        final SelectableEntityTeaserCell cell = new SelectableEntityTeaserCell();
        _view = new ShowMorePopupViewImpl<EntityInfo>(cell, ITEMS_PER_PAGE);
        _view.setPresenter(this);
        _view.setNoDataText(I18nMediator.BASIC_CONSTANTS.noEntries());
    }


    public void togglePopup(@Nonnull final EntityId entityId, @Nonnull final EntityType alreadyKnownChildType, @Nonnull final Widget alreadyExistingWidget)
    {
        final EntityConstants constants = I18nMediator.getEntityConstantsByEntityType(alreadyKnownChildType);
        // The caption is set on every call because the child type may vary between calls.
        _view.setCaption(getCaption(constants));

        // This check also triggers on the first call, when _entityId is still null.
        if (!entityId.equals(_entityId))
        {
            // entity has changed, clear data cache and hide popup:
            _entityId = entityId;
            _entityInfosCache = null;
            _view.hide();
        }

        // Toggles: a second call for the same entity closes the popup; after a change of entity
        // the hide above makes this open it again.
        if (_view.isShowing())
        {
            _view.hide();
        }
        else
        {
            _view.show(alreadyExistingWidget);
        }
    }


    @Override
    public void onRangeChange(final int offset, final int limit)
    {
        if (_entityId == null)
        {
            // no entity known yet, nothing to load
            return;
        }

        // the whole list is fetched from the backend once,
        // only the requested subrange is shown in the UI
        if (_entityInfosCache != null)
        {
            updateView(_entityInfosCache, offset, limit);
        }
        else
        {
            // Responses that arrive late are not checked against the current entity, so a slow
            // reply may fill the cache after a switch of entity.
            getInheritsParentList(_entityId, new ErrorHandlingAsyncCallback<ImmutableList<EntityInfo>>()
            {
                @Override
                public void handleSuccess(final ImmutableList<EntityInfo> result)
                {
                    _entityInfosCache = result;
                    updateView(_entityInfosCache, offset, limit);
                }
            });
        }
    }


    private void updateView(@Nonnull final List<EntityInfo> list, final int offset, final int limit)
    {
        // The exact total is set from the cached list so the popup can tell how many pages are
        // left.
        _view.getList().setRowCount(list.size(), true);
        // offset + limit may run past the end; for example offset 30, limit 15 on 40 items asks
        // for 30..45.
        _view.getList().setRowData(offset, CollectionUtil.subList(list, offset, offset + limit));
    }


    /**
     * Must deliver the complete parent list for the entity; paging happens locally.
     */
    protected abstract void getInheritsParentList(@Nonnull EntityId entityId, @Nonnull AsyncCallback<ImmutableList<EntityInfo>> callback);

    protected abstract String getCaption(@Nonnull EntityConstants constants);


    /**
     * Shows list of entities from which the admins of the given entity inherit.
     */
    public static class EntityAdminInheritsParentListOverlayPresenter extends InheritsParentListOverlayPresenter
    {
        @Override
        protected void getInheritsParentList(final EntityId entityId, final AsyncCallback<ImmutableList<EntityInfo>> callback)
        {
            final EntityMediator entityMediator = EntityMediator.getInstance();
            // The boolean argument's meaning is defined by EntityMediator.
            entityMediator.getAdminInheritanceParentsByEntityId(entityId, true, callback);
        }

        @Override
        protected String getCaption(final EntityConstants entityConstants)
        {
            return entityConstants.inheritingAdminsFromEntities();
        }
    }


    /**
     * Shows list of entities from which the members of the given entity inherit.
     */
    public static class EntityMemberInheritsParentListOverlayPresenter extends InheritsParentListOverlayPresenter
    {
        @Override
        protected void getInheritsParentList(final EntityId entityId, final AsyncCallback<ImmutableList<EntityInfo>> callback)
        {
            final EntityMediator entityMediator = EntityMediator.getInstance();
            // Same call pattern as the admin variant, for member inheritance.
            entityMediator.getMemberInheritanceParentsByEntityId(entityId, true, callback);
        }

        @Override
        protected String getCaption(final EntityConstants entityConstants)
        {
            return entityConstants.inheritingMembersFromEntities();
        }
    }
}
