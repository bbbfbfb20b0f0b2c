package de.braretix.onx.searchnew.shared.model;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * A search names a field that cannot be searched; the message is translated for the user.
 */
public class InvalidSearchFieldException extends Exception implements IsSerializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Left non-final because GWT-RPC does not serialize final fields. It is set only by the public
	 * constructor or by deserialization.
	 */
	private String _fieldname;

	/** For GWT serialization. */
	protected InvalidSearchFieldException() {
	}

	public InvalidSearchFieldException(@Nonnull final String message, @Nonnull final String fieldname) {
		super(message);
		_fieldname = fieldname;
	}

	/** @return the field that the search named */
	@CheckForNull
	public String getFieldname() {
		return _fieldname;
	}
}
