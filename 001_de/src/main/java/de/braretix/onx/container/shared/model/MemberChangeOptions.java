package de.braretix.onx.container.shared.model;

import com.google.common.annotations.GwtIncompatible;

import de.braretix.onx.authorization.business.AuthorizationCheckContext;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * How a change of members is made (server side only): who makes it and whether the persons hear of
 * it by mail.
 */
@GwtIncompatible
public final class MemberChangeOptions {

	private final AuthorizationCheckContext _actor;
	private final boolean _emailNotification;

	/**
	 * Both fields are final. Built options never change, even if the builder is changed and reused
	 * afterwards.
	 */
	private MemberChangeOptions(@Nullable final AuthorizationCheckContext actor, final boolean emailNotification) {
		_actor = actor;
		_emailNotification = emailNotification;
	}

	/**
	 * The options of a change the user makes, with mails.
	 */
	@Nonnull
	public static MemberChangeOptions buildDefaultWith(@Nonnull final AuthorizationCheckContext actor) {
		// Sets only the actor, so mails stay on; use the builder with disableEmailNotification for
		// changes without mail.
		return builder().setActor(actor).build();
	}

	@Nonnull
	public static Builder builder() {
		return new Builder();
	}

	/** Who makes the change, null for the system. */
	@CheckForNull
	public AuthorizationCheckContext getActor() {
		return _actor;
	}

	/** Whether the persons hear of the change by mail. */
	public boolean isEmailNotification() {
		return _emailNotification;
	}

	/**
	 * Builds options; by default the change is the system's and sends mails.
	 */
	public static final class Builder {
		private AuthorizationCheckContext _actor;
		/**
		 * Defaults are no actor (the system) and mails on. Once disabled, mails cannot be switched
		 * back on with the same builder.
		 */
		private boolean _emailNotification = true;

		private Builder() {
		}

		@Nonnull
		public Builder setActor(@Nullable final AuthorizationCheckContext actor) {
			_actor = actor;
			return this;
		}

		@Nonnull
		public Builder disableEmailNotification() {
			_emailNotification = false;
			return this;
		}

		@Nonnull
		public MemberChangeOptions build() {
			return new MemberChangeOptions(_actor, _emailNotification);
		}
	}
}
