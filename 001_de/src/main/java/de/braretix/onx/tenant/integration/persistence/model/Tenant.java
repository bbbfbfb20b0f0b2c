package de.braretix.onx.tenant.integration.persistence.model;

import de.braretix.onx.container.shared.model.TenantId;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * A tenant of the platform: its id, its name and whether texts may be translated with DeepL. Sent
 * to the client (profile menu), so it is GWT-serializable.
 */
public class Tenant implements Serializable {

	private static final long serialVersionUID = 1L;

	private TenantId _id;
	private String _name;
	private boolean _deeplTranslationEnabled;

	/** for GWT serialisation only */
	@Deprecated
	Tenant() {
	}

	/**
	 * @param id the id of the tenant
	 * @param name the name of the tenant
	 * @param deeplTranslationEnabled whether texts may be translated with DeepL
	 */
	public Tenant(@Nonnull final TenantId id, @Nonnull final String name, final boolean deeplTranslationEnabled) {
		_id = id;
		_name = name;
		_deeplTranslationEnabled = deeplTranslationEnabled;
	}

	@Nonnull
	public TenantId getId() {
		return _id;
	}

	@Nonnull
	public String getName() {
		return _name;
	}

	public boolean isDeeplTranslationEnabled() {
		return _deeplTranslationEnabled;
	}

	@Override
	public boolean equals(final Object obj) {
		// Equality and hash use only the id, so tenants with the same id but different names or
		// settings are equal.
		return obj instanceof Tenant && ((Tenant) obj)._id.equals(_id);
	}

	@Override
	public int hashCode() {
		return _id.hashCode();
	}

	@Override
	public String toString() {
		return "Tenant[" + _id + ", " + _name + "]";
	}
}
