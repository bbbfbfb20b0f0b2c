/*
 * Builds the client-side pieces for viewing, comparing and releasing entity versions. One remote
 * controller is created with the factory and handed out on every call, while each view method
 * builds a new view instance. The release-author view is chosen from the entity configuration. The
 * presenter factory passes this factory on to the presenter it creates.
 */
package de.braretix.onx.container.presentation.client;

import com.ellebex.toro.client.mediator.I18nMediator;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.pager.PagerView;
import de.braretix.onx.common.presentation.client.pager.PagerViewImpl;
import de.braretix.onx.common.presentation.client.presenter.EntityReleaseAuthorSelectionPresenterImpl;
import de.braretix.onx.common.presentation.client.ui.EntityReleaseAuthorListBox;
import de.braretix.onx.common.presentation.client.ui.EntityReleaseAuthorSelectionView;
import de.braretix.onx.common.presentation.client.ui.EntityReleaseAuthorStaticText;
import de.braretix.onx.common.presentation.client.ui.EntityReleaseAuthorTypeAhead;
import de.braretix.onx.common.shared.model.ClientEntityConfig;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.presentation.client.ui.version.EntityVersionCompareInfoViewImpl;
import de.braretix.onx.container.presentation.client.ui.version.EntityVersionCompareResultInfoView;
import de.braretix.onx.container.presentation.client.ui.version.EntityVersionCompareRowView;
import de.braretix.onx.container.presentation.client.ui.version.EntityVersionCompareRowViewImpl;
import de.braretix.onx.container.presentation.client.ui.version.EntityVersionCompareView;
import de.braretix.onx.container.presentation.client.ui.version.EntityVersionCompareViewImpl;
import de.braretix.onx.container.presentation.shared.EntityVersionControllerAsync;
import de.braretix.onx.container.shared.i18n.EntityVersionConstants;
import de.braretix.onx.container.shared.model.EntityId;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class EntityVersionClientFactoryImpl implements EntityVersionClientFactory {

    /**
     * Built once in the constructor, so every caller of controller() shares this instance and the
     * events its interceptors post.
     */
    private final EntityVersionControllerAsync _controller;


    /**
     * The given client factory goes to the controller, which uses its event manager to announce
     * version and entity changes after successful server calls.
     */
    public EntityVersionClientFactoryImpl(final ClientFactory clientFactory) {
        this._controller = new EntityVersionControllerAsyncImpl(clientFactory);
    }


    @Override
    public EntityVersionControllerAsync controller() {
        return this._controller;
    }


    /**
     * Each call builds a new row view bound to the given presenter; rows are not cached or reused.
     */
    @Override
    public EntityVersionCompareRowView entityVersionCompareRowView(final EntityVersionCompareRowView.Presenter presenter) {
        return new EntityVersionCompareRowViewImpl(presenter);
    }


    @Override
    public EntityVersionCompareView entityVersionCompareView() {
        return new EntityVersionCompareViewImpl();
    }


    /**
     * Unlike the view methods, this returns a static constant, so every caller gets the same
     * constants object.
     */
    @Override
    public EntityVersionConstants entityVersionConstants() {
        return I18nMediator.ENTITY_VERSION_CONSTANTS;
    }


    @Override
    public PagerView pagerView() {
        return new PagerViewImpl();
    }


    @Override
    public EntityReleaseAuthorSelectionView entityReleaseAuthorSelectionView(final ClientEntityConfig entityConfig, final EntityId entityId,
            final EntityReleaseAuthorSelectionView.EntityReleaseAuthorSelectionPresenter presenter) {
        // Example: with author change on release enabled and type-ahead selection enabled, a
        // type-ahead bound to the entity and presenter is returned. With type-ahead off, a list
        // box is returned. With author change disabled, a static text view is returned that gets
        // neither the entity id nor the presenter.
        if (entityConfig.isAuthorChangeableOnRelease()) {
            return entityConfig.useTypeAheadForReviewerSelection()
                    ? new EntityReleaseAuthorTypeAhead(entityId, presenter)
                    : new EntityReleaseAuthorListBox(entityId, presenter);
        } else {
            return new EntityReleaseAuthorStaticText();
        }
    }


    @Override
    public EntityReleaseAuthorSelectionView.EntityReleaseAuthorSelectionPresenter entityReleaseAuthorSelectionPresenter(final ClientEntityConfig entityConfig,
            final EntityId entityId, final PersonId author) {
        // This factory itself is passed to the presenter, together with the config, entity and
        // current author.
        return new EntityReleaseAuthorSelectionPresenterImpl(this, entityConfig, entityId, author);
    }


    /**
     * A new compare-info view is built on every call.
     */
    @Override
    public EntityVersionCompareResultInfoView entityVersionCompareInfoView() {
        return new EntityVersionCompareInfoViewImpl();
    }

}
