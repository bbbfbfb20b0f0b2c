/*
 * Widget contract for editors configured through tab index, language, custom toolbar and
 * file-browser upload URL setters.
 */
package de.braretix.gwt.ckeditor;

import com.google.gwt.user.client.ui.IsWidget;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface ConfigurableEditor extends IsWidget
{
	void setTabIndex(int tabIndex);

	void setLanguage(String language);

	void setToolbar(String toolbar);

	void setFilebrowserUploadUrl(String url);
}
