package de.braretix.onx.raweditor.presentation.shared;

import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.raweditor.shared.model.RawEditorId;

/**
 * GWT async counterpart of RawEditorController: same method names, in the same parameter order, with an
 * AsyncCallback added as the last parameter.
 */
public interface RawEditorControllerAsync {

	/**
	 * GWT pairs this with RawEditorController.insertVersion by name and parameter types. The
	 * result arrives through the callback.
	 */
	void insertVersion(final RawEditorId id, final String newText, final AsyncCallback<RawInsertVersionResult> callback);
}
