package de.braretix.context.api.model;

import javax.annotation.CheckForNull;

/**
 * One app that the context service makes available to a user (its answer to {@code /v1/appConfig/availableApps}):
 * the app's id, name, address, colour, icon, initial visibility on the home screen and type ({@code CORE} for the apps of
 * the platform).
 */
public class ContextApp {

	/**
	 * Every field may be null, because the context service can leave any of them out of its
	 * answer.
	 */
	private String _appId;
	private String _name;
	private String _url;
	private String _appColor;
	/**
	 * The type is kept as the raw text of the answer, and values other than CORE are kept
	 * unchanged.
	 */
	private String _type;
	private String _icon;
	/**
	 * The no-argument constructor and the setters let the JSON reader fill the object from the
	 * answer.
	 */
	private String _initialVisibility;

	@CheckForNull
	public String getAppId() {
		return _appId;
	}

	public void setAppId(@CheckForNull final String appId) {
		_appId = appId;
	}

	@CheckForNull
	public String getName() {
		return _name;
	}

	public void setName(@CheckForNull final String name) {
		_name = name;
	}

	@CheckForNull
	public String getUrl() {
		return _url;
	}

	public void setUrl(@CheckForNull final String url) {
		_url = url;
	}

	@CheckForNull
	public String getAppColor() {
		return _appColor;
	}

	public void setAppColor(@CheckForNull final String appColor) {
		_appColor = appColor;
	}

	@CheckForNull
	public String getType() {
		return _type;
	}

	public void setType(@CheckForNull final String type) {
		_type = type;
	}

	@CheckForNull
	public String getIcon() {
		return _icon;
	}

	public void setIcon(@CheckForNull final String icon) {
		_icon = icon;
	}

	@CheckForNull
	public String getInitialVisibility() {
		return _initialVisibility;
	}

	public void setInitialVisibility(@CheckForNull final String initialVisibility) {
		_initialVisibility = initialVisibility;
	}
}
