/*
 * Declares the contract between a reviewer selection widget and its presenter. The view exposes
 * control of the add and remove buttons, help and error display, reset and a default person, and
 * it returns the selected person id. The nested Presenter receives the view's events (value
 * changes, add and remove requests) and also reports errors and the review stage.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.google.gwt.user.client.ui.HasOneWidget;
import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.person.shared.model.PersonTeaserModel;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

public interface ReviewerSelectionView extends IsWidget {

    void setAddButtonVisible(boolean visible);

    void setRemoveButtonVisible(boolean visible);

    void remove();

    void reset();

    @CheckForNull
    PersonId getValue();

    void setHelpMessage(@Nonnull String helpMessage);

    void setErrorState(boolean error);

    void resetToDefault();

    void setDefaultSelection(@Nullable PersonTeaserModel defaultSelection);

    @ParametersAreNonnullByDefault
    public static interface Presenter {

        void show(HasOneWidget container);

        void remove();

        void addReviewer();

        void valueChanged(@Nullable PersonId value);

        void addError(String message);

        int getReviewStage();

        @CheckForNull
        PersonId getValue();

        void showAdd(boolean visible);

        void showRemove(boolean visible);

    }

}
