package de.braretix.onx.common.presentation.client.ui.components;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * View providing a label and a list of selectable options.
 *
 */
@ParametersAreNonnullByDefault
public interface MultipleOptionsInlineEditView extends InlineEditView {

    /**
     * The text shown while the editor is closed.
     */
    void setLabel(String label);

    void setEditorLabel(String editorLabel);

    @ParametersAreNonnullByDefault
    public interface SelectionChangeHandler {

        /**
         * Called with the new state of the one option it was registered for.
         */
        void handleSelectionChange(final boolean selected);
    }

    /**
     * Adds an option.
     *
     * @param label
     *            The label of the option.
     * @param value
     *            The value of the option.
     * @param selected
     *            the option is selected
     * @param enabled
     *            is the option enabled
     * @param infoText
     *            a nullable info text for the option
     * @param changeHandler
     *            notified when the selection of the option changes
     */
    void addOption(final String label, final String value, final boolean selected, final boolean enabled,
            @Nullable final String infoText, SelectionChangeHandler changeHandler);

    /**
     * Removes all options, so addOption can be used to rebuild the list from scratch.
     */
    void clearOptions();
}
