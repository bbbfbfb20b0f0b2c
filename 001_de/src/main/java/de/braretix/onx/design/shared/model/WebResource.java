package de.braretix.onx.design.shared.model;

import com.google.common.base.Predicate;
import com.google.gwt.user.client.rpc.IsSerializable;

import de.braretix.onx.util.shared.NullIsFalsePredicate;

import javax.annotation.Nonnull;

/**
 * Represents a web resource from the webapp.
 * This instance represents a whole group of resources, identified by its group name.
 */
public interface WebResource extends IsSerializable {

	@Nonnull
	public String getGroupName();

	@Nonnull
	public WebResourceType getType();

	/**
	 * Both client and server use this to tell stylesheets apart from scripts, for example through
	 * IS_CSS.
	 */
	public static enum WebResourceType {
		CSS,
		JS;
	}

	/**
	 * Null resources give false instead of throwing, through the NullIsFalsePredicate base class.
	 */
	public static final Predicate<WebResource> IS_CSS = new NullIsFalsePredicate<WebResource>() {

		@Override
		protected boolean applySafe(final WebResource webResource) {
			return webResource.getType() == WebResourceType.CSS;
		}

	};
}
