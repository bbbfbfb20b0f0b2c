package de.braretix.onx.searchnew.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.ui.PersonUtil;
import com.ellebex.toro.common.shared.util.ImageUrlUtil;
import com.google.common.base.Joiner;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.EntityMemberRoleNameFunction;
import de.braretix.onx.common.shared.util.CollectionUtil;
import de.braretix.onx.common.shared.util.Optionals;
import de.braretix.onx.components.presentation.client.ui.AnchorPanel;
import de.braretix.onx.container.presentation.client.ui.ReactProfileComponent;
import de.braretix.onx.person.presentation.client.ProfileFieldNameTranslator;
import de.braretix.onx.person.presentation.client.ui.PersonRoleUtil;
import de.braretix.onx.searchnew.presentation.client.SearchTrackingInfo;
import de.braretix.onx.searchnew.shared.model.PersonSearchResultBadgeModel;
import de.braretix.onx.searchnew.shared.model.PersonSearchResultEntityMemberInformation;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The presenter for a badge showing the details of a person.
 */
public class PersonSearchResultBadgePresenter extends BaseSearchResultBadgePresenter {
    /**
     * The default constructor.
     *
     * @param clientFactory
     *            factory client to use; is used in
     *            {@link BaseSearchResultBadgePresenter}.
     * @param personSearchResultBadgeModel
     *            the person search model to render; must not be null
     * @param showPublicationDate
     *            if published date should be shown in the badge
     * @param showEntityMemberInfo
     *            if entity member roles should be shown in badge
     * @param showParents
     *            if parent elements should be shown for rights-sensitive
     *            results
     * @param contextSwitch
     *            whether the link to the search result should be a context
     *            switch
     * @param searchTrackingInfo
     *            the tracking infos for this result
     * @param additionalOverlayStyleName
     *            Additional style name for the overlay
     */
    public PersonSearchResultBadgePresenter(@Nonnull final ClientFactory clientFactory,
            @Nonnull final PersonSearchResultBadgeModel personSearchResultBadgeModel, final boolean showPublicationDate,
            final boolean showEntityMemberInfo, final boolean showParents, final boolean contextSwitch,
            @Nullable final SearchTrackingInfo searchTrackingInfo,
            @Nullable final String additionalOverlayStyleName) {
        super(clientFactory, contextSwitch, personSearchResultBadgeModel.getId(), searchTrackingInfo,
                additionalOverlayStyleName
        );
        // The title and the link target get the same profile link widget, built without a hover
        // popup so it does not clash with the badge overlay.
        final Widget profileLink = PersonUtil.profileLink(personSearchResultBadgeModel.getPersonTeaser(), clientFactory,
                PersonUtil.PopupOption.WITHOUT_POPUP
        );
        this._view.setTitleWidget(profileLink, profileLink);
        // The avatar also links to the profile page, so both title and image lead to the same
        // person.
        setImage(personSearchResultBadgeModel);
        setLastChangeDate(personSearchResultBadgeModel.getModifyDate());
        addPublicationDate(showPublicationDate, personSearchResultBadgeModel.getPublicationDate());
        final ImmutableSet<String> personRoleNames = personSearchResultBadgeModel.getRoleNames();
        // Role details are added only when the model has role names; an empty or null set leaves
        // out the row entirely.
        if (!CollectionUtil.isEmpty(personRoleNames)) {
            // The role names are copied into a fresh immutable set before being grouped into a
            // title and a list of names.
            final PersonRoleUtil.RoleNamesAndTitle roleNamesAndTitle = PersonRoleUtil.getRoles(ImmutableSet.copyOf(personRoleNames));
            this._view.addDetails(roleNamesAndTitle.getTitle(), roleNamesAndTitle.getRoleNames());
        }
        final PersonSearchResultEntityMemberInformation entityMemberInfo = personSearchResultBadgeModel.getEntityMemberInformation();
        // Entity member roles need both the flag and the member information; either one missing
        // skips the row.
        if (showEntityMemberInfo && entityMemberInfo != null) {
            // Roles without a name become null through the orNull function and are dropped by
            // skipNulls, so no blank entries or stray separators appear.
            this._view.addDetails(I18nMediator.PROFILE.entityMemberRoles(),
                    Joiner.on(", ").skipNulls().join(FluentIterable.from(entityMemberInfo.getEntityMemberRoles())
                            .transform(new EntityMemberRoleNameFunction(entityMemberInfo.getEntityType()))
                            .transform(Optionals.orNullFunction()))
            );
        }
        // The visible profile fields and the found-in fields are both labelled through the same
        // translator, so their field names match.
        this._view.addDetails(ProfileFieldNameTranslator.INSTANCE.translateValues(personSearchResultBadgeModel.getVisibleFields()),
                ProfileFieldNameTranslator.INSTANCE
        );
        this._view.addFoundIn(personSearchResultBadgeModel.getFoundInFields(), ProfileFieldNameTranslator.INSTANCE);
        // Parent display is switched on or off at the very end, after all details have been added.
        this._view.setParentEnabled(showParents);
    }

    /**
     * Sets the avatar image.
     *
     * @param model
     *            the model containing the logo to be shown; must not be null
     */
    private void setImage(@Nonnull final PersonSearchResultBadgeModel model) {
        final AnchorPanel ap = new AnchorPanel();
        final Image icon = new Image(ImageUrlUtil.getFullSmallUserImageUrl(model.getLogo()));
        icon.addStyleName("userimage");
        icon.setTitle(I18nMediator.BASIC_CONSTANTS.profile());
        ap.add(icon);
        // The history token opens this person's profile page when the avatar is clicked.
        ap.setTargetHistoryToken(ReactProfileComponent.token(model.getId()));
        this._view.setIconWidget(ap);
    }

    @Override
    public SearchResultBadgeView getView() {
        return this._view;
    }
}
