/*
 * Holds one CKEditor configuration object that the ConfigurableEditor setters fill in and that
 * subclasses read through getConfig. Startup focus is switched off when the object is created.
 */
package de.braretix.gwt.ckeditor;

import com.ellebex.toro.util.client.JavascriptUtil;
import com.google.gwt.core.client.JavaScriptObject;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public abstract class AbstractConfigurableEditor implements ConfigurableEditor
{
	private final JavaScriptObject _config;

	public AbstractConfigurableEditor()
	{
		_config = JavaScriptObject.createObject();
		// Don't focus the editor on startup
		JavascriptUtil.setProperty(_config, "startupFocus", false);
	}

	@Override
	public void setToolbar(final String toolbar)
	{
		// CKEditor resolves toolbar name "Custom" to the "toolbar_Custom" entry, so the given
		// toolbar definition takes effect through this pair of keys.
		com.ellebex.toro.util.client.JavascriptUtil.setProperty(_config, "toolbar", "Custom");
		com.ellebex.toro.util.client.JavascriptUtil.setPropertyJSONInsecure(_config, "toolbar_Custom", toolbar);
	}

	@Override
	public void setLanguage(final String language)
	{
		com.ellebex.toro.util.client.JavascriptUtil.setProperty(_config, "language", language);
	}

	@Override
	public void setTabIndex(final int tabIndex)
	{
		// The index is stored as a string, e.g. 3 becomes "3".
		com.ellebex.toro.util.client.JavascriptUtil.setProperty(_config, "tabIndex", String.valueOf(tabIndex));
	}

	@Override
	public void setFilebrowserUploadUrl(final String url)
	{
		com.ellebex.toro.util.client.JavascriptUtil.setProperty(_config, "filebrowserUploadUrl", url);
	}

	@Nonnull
	protected JavaScriptObject getConfig()
	{
		// Every call overwrites these two keys, so values set for them earlier are replaced; the
		// returned object is the shared field itself.
		com.ellebex.toro.util.client.JavascriptUtil.setProperty(_config, "baseFloatZIndex", "1041");
		com.ellebex.toro.util.client.JavascriptUtil.setProperty(_config, "title", "");
		return _config;
	}
}
