/*
 * Inline editor for an entity's title. The base presenter gets the initial title and whether
 * editing is allowed, which follows from ENTITY_MODIFY_TITLE in the entity's permissions. initView
 * then picks an editable or read-only view. save sends a changed title through the entity
 * controller; on success it records the title as saved, publishes a title-changed event and
 * rebuilds the page title, and on failure it calls cancel. A flag keeps only one request in flight
 * at a time.
 */
package de.braretix.onx.container.presentation.client.presenter;

import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.google.common.base.Objects;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.components.AbstractSingleValueInlineEditPresenter;
import de.braretix.onx.common.presentation.client.ui.components.SingleValueInlineEditView;
import de.braretix.onx.common.presentation.client.ui.editor.EditorClientFactory;
import de.braretix.onx.common.shared.model.action.StaticEntityAction;
import de.braretix.onx.container.presentation.client.EntityTitleChangedEvent;
import de.braretix.onx.container.shared.model.EntityDetails;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class EntityTitleEditPresenter extends AbstractSingleValueInlineEditPresenter<String> {

    private final EntityDetails _entity;

    private final ClientFactory _clientFactory;

    /**
     * True from sending a request until its success or failure handler runs; while it is true,
     * further calls to save do nothing.
     */
    private boolean _currentlySaving = false;

    public EntityTitleEditPresenter(final ClientFactory clientFactory, final EntityDetails entity) {
        super(clientFactory.editorClientFactory(), entity.getName(),
                entity.getMay().contains(StaticEntityAction.ENTITY_MODIFY_TITLE));
        _entity = entity;
        _clientFactory = clientFactory;
    }

    @Override
    protected SingleValueInlineEditView<String> initView(final EditorClientFactory editorFactory, final boolean mayEdit) {
        // Without edit permission, the read-only view is used and this presenter is not passed to
        // it.
        return mayEdit ? editorFactory.getEntityTitleInlineEditView(this) : editorFactory.getReadOnlyView();
    }

    @Override
    public void save(final String value) {
        // Skips the request when one is already running or the value equals the last saved title;
        // Objects.equal is null-safe. For example, saved "Alpha" and value "Alpha" send nothing.
        if (!_currentlySaving && !Objects.equal(_savedValue, value)) {
            _currentlySaving = true;
            _clientFactory.entityFactory().controller()
                    .updateEntityTitle(
                            _entity.getId(), value, new ErrorHandlingAsyncCallback<Void>(_clientFactory) {
                                @Override
                                public void handleSuccess(final Void result) {
                                    // The saved value changes only after the server confirms, so a
                                    // failed request leaves the earlier title as the reference.
                                    _savedValue = value;
                                    _clientFactory.eventManager().handleEvent(
                                            new EntityTitleChangedEvent(value, _entity.getType()));
                                    // The page title is built from the new title and the
                                    // translated name of the entity type.
                                    final String translatedEntityType = _clientFactory.entityFactory()
                                            .entityConstants(_entity.getType()).entity(_entity.getType());
                                    _clientFactory.pageTitleService().setPageTitle(
                                            _clientFactory.entityFactory().entityMessages(_entity.getType())
                                                    .entityPageTitle(value, translatedEntityType));
                                    _currentlySaving = false;
                                }

                                @Override
                                public void handleFailure(final Throwable cause) {
                                    super.handleFailure(cause);
                                    // The flag is cleared before cancel so that later saves are
                                    // accepted again after a failure.
                                    _currentlySaving = false;
                                    cancel();
                                }
                            }
                    );
        }
    }

}
