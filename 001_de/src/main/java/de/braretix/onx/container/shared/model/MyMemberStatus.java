package de.braretix.onx.container.shared.model;

import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The user's own standing in an entity, as far as it is shown to him (for events: whether he
 * attends).
 */
public class MyMemberStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The user's answer to an event.
	 */
	public enum PublicEventStatus {
		/**
		 * Each constant overrides visit, so a new answer does not compile until the visitor
		 * interface gets a method for it.
		 */
		ATTENDING {
			@Override
			public <T> T visit(@Nonnull final PublicEventStatusVisitor<T> visitor) {
				return visitor.visitAttending();
			}
		},
		ON_WAITINGLIST {
			@Override
			public <T> T visit(@Nonnull final PublicEventStatusVisitor<T> visitor) {
				return visitor.visitOnWaitingList();
			}
		},
		NOT_ATTENDING {
			@Override
			public <T> T visit(@Nonnull final PublicEventStatusVisitor<T> visitor) {
				return visitor.visitNotAttending();
			}
		},
		MAYBE_ATTENDING {
			@Override
			public <T> T visit(@Nonnull final PublicEventStatusVisitor<T> visitor) {
				return visitor.visitMaybeAttending();
			}
		},
		NOT_YET_DECIDED {
			@Override
			public <T> T visit(@Nonnull final PublicEventStatusVisitor<T> visitor) {
				return visitor.visitNotYetDecided();
			}
		};

		/**
		 * Calls the visitor method of this answer.
		 */
		public abstract <T> T visit(@Nonnull PublicEventStatusVisitor<T> visitor);

		/**
		 * The answer of the status; no status means no answer yet.
		 */
		@Nonnull
		public static PublicEventStatus valueOf(@Nullable final MyMemberStatus status) {
			// This overloads the enum's implicit valueOf(String), so a bare null literal is
			// ambiguous and does not compile; pass a typed variable.
			return status == null ? NOT_YET_DECIDED : status.getEventStatus();
		}
	}

	/**
	 * Does something per answer.
	 */
	public interface PublicEventStatusVisitor<T> {
		T visitAttending();

		T visitOnWaitingList();

		T visitNotAttending();

		T visitMaybeAttending();

		T visitNotYetDecided();
	}

	/**
	 * Null only in an instance made by the serialization constructor and not yet filled.
	 */
	private PublicEventStatus _eventStatus;

	/** For GWT serialization only. */
	protected MyMemberStatus() {
	}

	public MyMemberStatus(@Nonnull final PublicEventStatus eventStatus) {
		_eventStatus = eventStatus;
	}

	@Nonnull
	public PublicEventStatus getEventStatus() {
		return _eventStatus;
	}
}
