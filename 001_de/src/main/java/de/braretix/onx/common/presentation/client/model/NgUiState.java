/*
 * Overlay for a plain JavaScript object holding a state name and a parsed parameter object, built
 * from a JSON parameter string and serializable back to JSON.
 */
package de.braretix.onx.common.presentation.client.model;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.json.client.JSONObject;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class NgUiState extends JavaScriptObject {
	protected NgUiState() {
	}

	/**
	 * A null or empty parameter string leaves stateParams as an empty object; invalid JSON makes
	 * JSON.parse throw.
	 */
	@Nonnull
	public native static NgUiState create(String stateName, @Nullable String stateParamString) //
	/*-{
		var stateParams = {};

		if (stateParamString) {
			stateParams = JSON.parse(stateParamString);
		}
		return {
			stateName : stateName,
			stateParams : stateParams
		};
	}-*/;

	public final native String getStateName() /*-{
		return this.stateName;
	}-*/;

	/**
	 * Re-serializes the parsed params, so input "{ "a" : 1 }" comes back as "{"a":1}".
	 */
	@CheckForNull
	public final native String getStateParamString() /*-{
		return JSON.stringify(this.stateParams);
	}-*/;

	@Nonnull
	public final String toJSON() {
		// GWT's JSONObject wraps this object, so both fields appear in the result.
		return new JSONObject(this).toString();
	}
}
