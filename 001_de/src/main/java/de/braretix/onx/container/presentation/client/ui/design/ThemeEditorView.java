/*
 * Describes the theme editor view. Attribute controls are added in groups per section with an
 * optional title and removed per section, and flags toggle the default-theme switch and the theme
 * controls. Its Presenter receives the user's actions: show, cancel, finish, choosing the default
 * and loading it.
 */
package de.braretix.onx.container.presentation.client.ui.design;

import com.google.gwt.user.client.ui.HasOneWidget;
import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.onx.container.presentation.client.ui.EntityEditView;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface ThemeEditorView extends EntityEditView, IsWidget {

	/**
	 * The sections that attribute controls are grouped under; the section visitor never returns
	 * OTHER.
	 */
	public enum ThemeEditorSection {
		HORIZONTAL_NAVIGATION,
		OTHER,
		EMAIL(),
		NG_LOGIN(),
		APPS();
	}

	@ParametersAreNonnullByDefault
	public interface Presenter {
		void show(final HasOneWidget container);

		void handleCancel();

		void handleFinish(@Nullable String value);

		void handleUseDefault(boolean useDefault);

		void handleLoadDefault();
	}

	/**
	 * A null title adds the controls without a heading; the controls are only read through
	 * Iterable.
	 */
	void addControls(ThemeEditorSection section, @Nullable String title,
			Iterable<ThemeAttributeControl> controls);

	void removeControl(ThemeEditorSection section);

	void showDefaultThemeSwitch(boolean show);

	void showThemeControls(boolean show);

	void setLoadDefaultDesignButtonText(String text);
}
