package de.braretix.onx.common.shared.model.attributes;

import com.google.gwt.i18n.client.Messages;

/**
 * Messages of the DynamicEntityAttributesMessages texts; its default texts stand in the annotations and in {@code DynamicEntityAttributesMessages.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface DynamicEntityAttributesMessages extends Messages {

	/**
	 * The default text is the argument as text; for an id that is the bare id, as in "room".
	 */
	@DefaultMessage("{0}")
	String name(final DynamicAttributeId attributeId);
}
