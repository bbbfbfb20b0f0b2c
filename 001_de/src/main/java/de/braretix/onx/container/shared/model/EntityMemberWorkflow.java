package de.braretix.onx.container.shared.model;

import javax.annotation.Nonnull;

/**
 * How persons take part in an entity: as members, or as attendees of an event (with invitations,
 * answers and a waiting list).
 */
public enum EntityMemberWorkflow {
	MEMBER {
		// Since accept is abstract, a new constant must override it; a new Visitor method then
		// makes every visitor handle it.
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitMember();
		}
	},
	EVENT {
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitEvent();
		}
	};

	/**
	 * Does something per workflow.
	 */
	public interface Visitor<T> {
		T visitMember();

		T visitEvent();
	}

	/**
	 * The workflow of entity types that configure none.
	 */
	@Nonnull
	public static EntityMemberWorkflow getDefault() {
		// Every entity type that configures no workflow gets this, so changing it changes all of
		// them at once.
		return MEMBER;
	}

	/**
	 * Calls the visitor method of this workflow.
	 */
	public abstract <T> T accept(@Nonnull Visitor<T> visitor);
}
