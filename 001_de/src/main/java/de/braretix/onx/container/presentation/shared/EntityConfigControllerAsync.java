package de.braretix.onx.container.presentation.shared;

import com.google.common.collect.ImmutableList;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.common.shared.model.attributes.DynamicAttributeConfig;
import de.braretix.onx.container.shared.model.EntityType;

import javax.annotation.Nonnull;

/**
 * GWT async counterpart of EntityConfigController: same method names, in the same parameter order, with an
 * AsyncCallback added as the last parameter.
 */
public interface EntityConfigControllerAsync {

	/**
	 * Returns at once; the immutable list only arrives in the callback.
	 */
	void getDynamicAttributesConfigForEntityType(@Nonnull final EntityType entityType, final AsyncCallback<ImmutableList<DynamicAttributeConfig>> callback);
}
