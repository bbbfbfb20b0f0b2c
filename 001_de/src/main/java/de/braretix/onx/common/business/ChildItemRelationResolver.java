package de.braretix.onx.common.business;

import de.braretix.onx.authorization.business.ItemRelation;
import de.braretix.onx.authorization.business.ItemRelationResolver;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.shared.model.ItemId;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Relations to the content that lives in another item (a comment on a post, an album or an editor
 * of an entity, ...): a person stands to the content as to its parent, and its author owns it
 * (unless he manages the parent anyway). The parent's relation comes from the resolver of the
 * parent's type; a parent type without resolver is visible to all users.
 */
@ParametersAreNonnullByDefault
public abstract class ChildItemRelationResolver implements ItemRelationResolver {

	/**
	 * Iterating the provider gets the resolver beans at call time; subclasses of this class are
	 * among them, so a comment on a comment is resolved up the chain.
	 */
	@Autowired
	private ObjectProvider<ItemRelationResolver> _resolvers;

	/**
	 * The parent and author of a stored item.
	 */
	protected static final class Child {
		private final ItemId _parentId;
		/**
		 * With a null author, authorship never makes anyone OWNER.
		 */
		@Nullable
		private final PersonId _authorId;

		/**
		 * @param authorId null if nobody owns the item
		 */
		public Child(final ItemId parentId, @Nullable final PersonId authorId) {
			_parentId = parentId;
			_authorId = authorId;
		}
	}

	/**
	 * The parent and author of the item, null if there is no such item.
	 */
	@CheckForNull
	protected abstract Child getChild(ItemId itemId);

	@Override
	@CheckForNull
	public ItemRelation getRelation(final ItemId itemId, final PersonId personId) {
		final Child child = getChild(itemId);
		if (child == null) {
			return null;
		}
		final ItemRelation parentRelation = getParentRelation(child._parentId, personId);
		// A person with no relation to the parent has none to the child either.
		if (parentRelation == null) {
			return null;
		}
		// The author becomes OWNER, unless the parent relation already includes OWNER; then that
		// relation is kept.
		if (personId.equals(child._authorId) && !parentRelation.includes(ItemRelation.OWNER)) {
			return ItemRelation.OWNER;
		}
		return parentRelation;
	}

	@CheckForNull
	private ItemRelation getParentRelation(final ItemId parentId, final PersonId personId) {
		// Content on the person's own profile belongs to him.
		if (parentId.equals(personId.asProfileId())) {
			return ItemRelation.OWNER;
		}
		for (final ItemRelationResolver resolver : _resolvers) {
			// The first resolver that handles the parent's type decides.
			if (resolver.getItemTypes().contains(parentId.getType())) {
				return resolver.getRelation(parentId, personId);
			}
		}
		// No resolver for the type: every user views.
		return ItemRelation.VIEWER;
	}

	/**
	 * The item that the stored item lies in, null if there is no such item.
	 */
	@CheckForNull
	public ItemId getParentId(final ItemId itemId) {
		final Child child = getChild(itemId);
		return child == null ? null : child._parentId;
	}
}
