/*
 * Builds a read-only privacy settings section for one entity: the view is created from the entity
 * type's constants and the host's person-role translations, then filled with visibility, joining,
 * join-request and inviting rows.
 */
package de.braretix.onx.container.presentation.client.presenter;

import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.container.presentation.client.ui.PrivacySettingsSectionView;
import de.braretix.onx.container.presentation.client.ui.PrivacySettingsSectionView.PublicWorkstreamIconType;
import de.braretix.onx.container.shared.model.EntityInfoTabPrivacySettings;
import de.braretix.onx.container.shared.model.EntityType;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class PrivacySettingsSectionPresenter {

    private final PrivacySettingsSectionView _view;

    public PrivacySettingsSectionPresenter(ClientFactory clientFactory, EntityType entityType,
            EntityInfoTabPrivacySettings privacySettings) {
        _view = clientFactory.entityTabClientFactory().createPrivacySettingsSectionView(
            clientFactory.entityFactory().entityConstants(entityType),
            clientFactory.getHostPropertiesBean().getPersonRolesTranslation());
        // Only the visibility row gets an icon, chosen by getIconType.
        _view.addVisibilityRowData(privacySettings.getVisibilityRules(), getIconType(privacySettings));
        _view.addJoiningRowData(privacySettings.getJoiningRules());
        _view.addJoinRequestRowData(privacySettings.getJoinRequestRules());
        _view.addInvitingRowData(privacySettings.getInvitingRules());
    }

    /**
     * Three-way choice: no public workstream roles gives NONE whatever the visibility flag says;
     * roles that exist and are visible give PUBLIC; roles that exist but are not visible give
     * CLOSED.
     */
    @Nonnull
    private static PublicWorkstreamIconType getIconType(EntityInfoTabPrivacySettings privacySettings) {
        if (!privacySettings.isWorkstreamPublicRolesExists()) {
            return PublicWorkstreamIconType.NONE;
        }
        return privacySettings.isWorkstreamPublicVisible() ? PublicWorkstreamIconType.PUBLIC : PublicWorkstreamIconType.CLOSED;
    }

    @Nonnull
    public IsWidget getView() {
        return _view;
    }

}
