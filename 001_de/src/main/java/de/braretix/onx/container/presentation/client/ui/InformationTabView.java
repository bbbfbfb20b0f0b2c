/*
 * Declares a passive view for an entity's information tab that a presenter drives. Paired
 * show/hide calls control the edit icon, logo, description editor and privacy settings. The visits
 * and followers widgets are handed out for the presenter to place and are then updated with plain
 * counts.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.google.gwt.event.logical.shared.AttachEvent;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.HasWidgets;
import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.container.shared.model.EntityType;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface InformationTabView extends IsWidget {

    @Nonnull
    HasWidgets.ForIsWidget getBaseDataContainer();

    /**
     * The token is the history target of the edit control.
     */
    void showEditIcon(String editToken);

    void hideEditIcon();

    void setTitle(@Nullable String entityName);

    /**
     * Unlike showLogo, the logo links to the given target so that it can be replaced.
     */
    void showEditableLogo(CoreApp app, EntityType entityType, @Nullable String pictureId,
            String link);

    void showLogo(CoreApp app, EntityType entityType, @Nullable String pictureId);

    void hideLogo();

    @Nonnull
    HandlerRegistration addAttachHandler(AttachEvent.Handler handler);

    void showDescriptionSaveError(@Nullable String message);

    void setDescriptionEditorView(IsWidget descriptionView);

    void hideDescriptionEditorView();

    void setPrivacySettingsView(IsWidget privacySettingsView);

    void hidePrivacySettingsView();

    @Nonnull
    IsWidget getVisitsWidget();

    /**
     * Changes the text of the widget returned by getVisitsWidget.
     */
    void updateVisitsWidget(int visits);

    @Nonnull
    IsWidget getFollowersWidget();

    void updateFollowersWidget(int followers);
}
