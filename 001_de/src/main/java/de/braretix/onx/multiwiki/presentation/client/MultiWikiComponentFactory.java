/*
 * Contract for creating the multi-wiki client's presenters and views, and for handing out the
 * shared client services they need. Presenter methods take model data, ids, edit flags and
 * handlers. View methods take the presenter that drives the view. The accessors at the end expose
 * services, so code holding only this factory can still reach them. The interface-level annotation
 * makes every parameter non-null by default, and every method is marked as returning non-null.
 */
package de.braretix.onx.multiwiki.presentation.client;

import com.google.common.collect.ImmutableList;

import de.braretix.onx.common.presentation.client.events.EventManager;
import de.braretix.onx.common.presentation.client.ui.FullscreenView;
import de.braretix.onx.common.presentation.client.ui.PopupHelper;
import de.braretix.onx.common.presentation.client.ui.editor.EditorClientFactory;
import de.braretix.onx.common.presentation.client.ui.overlaynotifications.OverlayNotificationListPresenter;
import de.braretix.onx.common.shared.model.AuthorityModel;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.logging.client.ClientLogger;
import de.braretix.onx.multiwiki.presentation.client.ui.presenters.MultiWikiEditorPresenter;
import de.braretix.onx.multiwiki.presentation.client.ui.presenters.MultiWikiFullscreenPresenter;
import de.braretix.onx.multiwiki.presentation.client.ui.presenters.MultiWikiPresenter;
import de.braretix.onx.multiwiki.presentation.client.ui.presenters.MultiWikiSectionHeadlinePresenter;
import de.braretix.onx.multiwiki.presentation.client.ui.presenters.MultiWikiSectionPresenter;
import de.braretix.onx.multiwiki.presentation.client.ui.presenters.MultiWikiSectionVisibilitiesPresenter;
import de.braretix.onx.multiwiki.presentation.client.ui.presenters.MultiWikiTOCPresenter;
import de.braretix.onx.multiwiki.presentation.client.ui.presenters.MultiWikiViewAsRolePresenter;
import de.braretix.onx.multiwiki.presentation.client.ui.views.MultiWikiSectionView;
import de.braretix.onx.multiwiki.presentation.client.ui.views.MultiWikiTOCView;
import de.braretix.onx.multiwiki.presentation.client.ui.views.MultiWikiView;
import de.braretix.onx.multiwiki.presentation.client.ui.views.MultiWikiViewAsRoleView;
import de.braretix.onx.multiwiki.shared.i18n.MultiWikiMessages;
import de.braretix.onx.multiwiki.shared.model.MultiWikiClientModel;
import de.braretix.onx.multiwiki.shared.model.MultiWikiId;
import de.braretix.onx.multiwiki.shared.model.MultiWikiSectionClientModel;
import de.braretix.onx.multiwiki.shared.model.MultiWikiTocType;
import de.braretix.onx.person.presentation.shared.PersonSettingsControllerAsync;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface MultiWikiComponentFactory {
    /**
     * Builds the top-level presenter for one wiki belonging to the given entity. In the
     * implementation, entityType selects both the entity's client configuration and its text
     * constants.
     */
    @Nonnull
    MultiWikiPresenter multiWikiPresenter(
            final MultiWikiClientModel model,
            final EntityId entityId,
            final EntityType entityType);

    /**
     * Creates the main view bound to its presenter. The implementation forwards
     * browserSearchEnabled to the view unchanged.
     */
    @Nonnull
    MultiWikiView multiWikiView(
            final MultiWikiView.Presenter presenter,
            final boolean browserSearchEnabled);

    /**
     * Builds the presenter for picking the role the wiki is viewed as, wired to the given change
     * handler.
     */
    @Nonnull
    MultiWikiViewAsRolePresenter viewAsRolePresenter(final MultiWikiViewAsRolePresenter.ViewAsRoleChangeHandler viewAsRoleChangeHandler);

    /**
     * View counterpart of viewAsRolePresenter, driven by the presenter passed in.
     */
    @Nonnull
    MultiWikiViewAsRoleView viewAsRoleView(final MultiWikiViewAsRoleView.Presenter presenter);

    /**
     * The TOC type is handed to the presenter. The two view methods below offer a sections variant
     * and a headlines variant for a TOC presenter.
     */
    @Nonnull
    MultiWikiTOCPresenter tocPresenter(
            final MultiWikiTOCPresenter.ScrollHandler scrollHandler,
            final MultiWikiTocType type);

    /**
     * Table-of-contents view listing sections.
     */
    @Nonnull
    MultiWikiTOCView tocSectionsView(final MultiWikiTOCView.Presenter presenter);

    /**
     * Table-of-contents view listing headlines. Both TOC views share the MultiWikiTOCView type, so
     * callers can swap them.
     */
    @Nonnull
    MultiWikiTOCView tocHeadlinesView(final MultiWikiTOCView.Presenter presenter);

    /**
     * Builds the presenter for one section of the wiki identified by multiWikiId. The editor
     * toolbar, edit handler, mayEdit and folded flags, and availableRoles are passed through to
     * it.
     */
    @Nonnull
    MultiWikiSectionPresenter sectionPresenter(
            final MultiWikiSectionClientModel section,
            final MultiWikiId multiWikiId,
            final String editorToolbar,
            final MultiWikiEditorPresenter.EditHandler editHandler,
            final boolean mayEdit,
            final boolean folded,
            final ImmutableList<AuthorityModel> availableRoles);

    /**
     * Creates the section view driven by the given section presenter.
     */
    @Nonnull
    MultiWikiSectionView sectionView(final MultiWikiSectionView.Presenter presenter);

    /**
     * Unlike sectionPresenter, the editor factory here comes from the caller rather than from the
     * factory's own state, so callers choose which editor setup applies. managed is passed through
     * unchanged.
     */
    @Nonnull
    MultiWikiEditorPresenter editorPresenter(
            final EditorClientFactory editorClientFactory,
            final GlobalId globalId,
            final String content, final String editorToolbar,
            final MultiWikiEditorPresenter.EditHandler editHandler,
            final boolean managed);

    /**
     * Presenter for a section headline, starting from initialString, with edit permission and edit
     * handler supplied by the caller.
     */
    @Nonnull
    MultiWikiSectionHeadlinePresenter sectionHeadlinePresenter(
            final EditorClientFactory editorClientFactory,
            final String initialString,
            final boolean mayEdit,
            final MultiWikiEditorPresenter.EditHandler editHandler);

    /**
     * Presenter for a section's role visibilities. It receives both the currently selected role
     * names and the full list of available roles.
     */
    @Nonnull
    MultiWikiSectionVisibilitiesPresenter sectionVisibilityPresenter(
            final EditorClientFactory editorClientFactory,
            final ImmutableList<String> selectedRoles,
            final boolean mayEdit,
            final MultiWikiEditorPresenter.EditHandler editHandler,
            final ImmutableList<AuthorityModel> availableRoles);

    /**
     * Builds the fullscreen variant of the wiki presenter. callback is the FullscreenView hook for
     * when fullscreen closes, and toolbar is chosen by the caller.
     */
    @Nonnull
    MultiWikiFullscreenPresenter multiWikiFullscreenPresenter(
            final FullscreenView.OnFullscreenClosedCallback callback,
            final MultiWikiClientModel model,
            final EntityId entityId,
            final EntityConstants entityConstants,
            final String toolbar);

    /**
     * Creates the generic fullscreen view for the given presenter.
     */
    @Nonnull
    FullscreenView multiWikiFullscreenView(final FullscreenView.Presenter presenter);

    // misc
    @Nonnull
    PopupHelper popupHelper();

    /**
     * Like popupHelper above, this accessor and those after it return shared services rather than
     * creating new objects.
     */
    @Nonnull
    EventManager eventManager();

    @Nonnull
    OverlayNotificationListPresenter overlayNotificationListPresenter();

    @Nonnull
    MultiWikiMessages multiWikiMessages();

    @Nonnull
    PersonSettingsControllerAsync personSettingsController();

    @Nonnull
    ClientLogger clientLogger();
}
