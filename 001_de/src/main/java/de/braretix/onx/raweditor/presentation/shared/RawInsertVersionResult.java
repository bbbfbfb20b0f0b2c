/*
 * Serializable transport object returned by an insert-version call, carrying the stored cleaned
 * HTML and the save result flag.
 */
package de.braretix.onx.raweditor.presentation.shared;

import de.braretix.onx.common.shared.model.SaveCKResult;

import java.io.Serializable;

public class RawInsertVersionResult implements Serializable {
	
	private static final long serialVersionUID = 3853859317323989747L;
	
	private String _cleanedHtml;
	
	private SaveCKResult _saveFCKResult;
	
	/**
	 * GWT RPC needs a no-argument constructor to rebuild the object on the client, with fields
	 * filled in through the setters.
	 */
	public RawInsertVersionResult() {
	}
	
	public RawInsertVersionResult(String cleanedHtml, SaveCKResult saveFCKResult) {
		super();
		_cleanedHtml = cleanedHtml;
		_saveFCKResult = saveFCKResult;
	}
	
	public String getCleanedHtml() {
		return _cleanedHtml;
	}
	
	public void setCleanedHtml(String cleanedHtml) {
		_cleanedHtml = cleanedHtml;
	}
	
	public SaveCKResult getSaveFCKResult() {
		return _saveFCKResult;
	}
	
	public void setSaveFCKResult(SaveCKResult saveFCKResult) {
		_saveFCKResult = saveFCKResult;
	}
}
