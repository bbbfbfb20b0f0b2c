package de.braretix.onx.person.shared.model;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.ComponentModel;
import de.braretix.onx.common.shared.model.action.Action;

import java.util.ArrayList;
import java.util.HashSet;

import javax.annotation.Nonnull;

/**
 * What the profile page shows of a person: the teaser, the components of the profile and the
 * actions the viewer may do on it.
 */
public class PersonDetailsModel extends PersonTeaserModel {

	private static final long serialVersionUID = 1L;

	// JDK collections, which GWT-RPC serializes; the getters give immutable copies
	private ArrayList<ComponentModel> _components;
	/**
	 * A set, so duplicate actions collapse.
	 */
	private HashSet<Action> _may;
	/** Whether the person has an open contact request to the viewer (who may accept or decline it). */
	private boolean _invitedViewer;

	/** For GWT serialization only. */
	protected PersonDetailsModel() {
	}

	public PersonDetailsModel(@Nonnull final PersonTeaserModel teaser, @Nonnull final ImmutableList<ComponentModel> components,
			@Nonnull final ImmutableSet<Action> may, final boolean invitedViewer) {
		super(teaser.getId(), teaser.getFirstname(), teaser.getLastname(), teaser.getTitle(), teaser.getLogo(),
				teaser.getLanguageId(), teaser.isDeleted(), teaser.isVisible(), teaser.isActive(), teaser.isBlocked());
		// Copied into JDK collections for GWT-RPC. Each getter call builds a new immutable copy,
		// so hold the result rather than calling it in a loop.
		_components = new ArrayList<ComponentModel>(components);
		_may = new HashSet<Action>(may);
		_invitedViewer = invitedViewer;
	}

	/** The components of the profile in their order. */
	@Nonnull
	public ImmutableList<ComponentModel> getComponents() {
		return ImmutableList.copyOf(_components);
	}

	/** The actions the viewer may do on the profile. */
	@Nonnull
	public ImmutableSet<Action> getMay() {
		return ImmutableSet.copyOf(_may);
	}

	/** Whether the person has sent the viewer a contact request that is still open. */
	public boolean hasInvitedViewer() {
		return _invitedViewer;
	}
}
