/*
 * Abstract base of the serializable menu link tree sent to the GWT client. Each node holds an
 * expand status, an icon flag and a list of child links. Subclasses add their own data and supply
 * key fields and visitor dispatch. On the server, children are attached through setChildren during
 * the menu calculation. getKey then chains a link's key to its parent's key, so a link is
 * identified by its path through the tree.
 */
package de.braretix.onx.menu.presentation.shared.model;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;

import de.braretix.onx.menu.shared.model.ExpandStatus;
import de.braretix.onx.menu.shared.model.MenuLinkVisitor;

import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.OverridingMethodsMustInvokeSuper;

public abstract class FrontendMenuLinkDefinition implements Serializable {
	/**
	 * For GWT serialization.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty rather than null, so hasChildren and getChildren work even when setChildren is
	 * never called.
	 */
	private ImmutableList<FrontendMenuLinkDefinition> _children = ImmutableList.of();

	private ExpandStatus _expandStatus;

	private boolean _showIcon;

	/**
	 * Constructor for GWT.
	 */
	@Deprecated
	public FrontendMenuLinkDefinition() {}

	public FrontendMenuLinkDefinition(@Nonnull final ExpandStatus expandStatus, final boolean showIcon) {
		_expandStatus = expandStatus;
		_showIcon = showIcon;
	}

	/**
	 * The children of this link.
	 */
	@Nonnull
	@OverridingMethodsMustInvokeSuper
	public Iterable<FrontendMenuLinkDefinition> getChildren() {
		// Subclasses that keep their own child lists override this and prepend those lists. The
		// annotation makes such overrides call this method too, so links added through setChildren
		// are not lost.
		return _children;
	}

	/**
	 * Only for use within the calculation.
	 */
	@GwtIncompatible
	public void setChildren(@Nonnull final ImmutableList<FrontendMenuLinkDefinition> children) {
		// GwtIncompatible keeps this method out of the client build, so only server code can
		// change the tree.
		_children = children;
	}

	/**
	 * Convenience method for {@link #getChildren()}.
	 */
	public boolean hasChildren() {
		// Looks only at _children. Subclasses with extra child lists override this method to
		// include them.
		return !_children.isEmpty();
	}

	public boolean isShowIcon() {
		return _showIcon;
	}

	@Nonnull
	public ExpandStatus getExpandStatus() {
		return _expandStatus;
	}

	@Nonnull
	public FrontendMenuLinkKey getKey(@Nullable final FrontendMenuLinkKey parentKey) {
		// getClass() gives the concrete subclass, so two link types with equal key fields still
		// produce keys holding different classes. A null parent marks a top-level link.
		return new FrontendMenuLinkKey(parentKey, getClass(), getKeyFields());
	}

	/**
	 * Return frontend menu link fields which uniquely identify the frontend menu link.
	 */
	@Nonnull
	protected abstract ImmutableList<?> getKeyFields();

	@Nonnull
	public abstract <R> R accept(@Nonnull Visitor<R> visitor);

	@Override
	public String toString() {
		return MoreObjects.toStringHelper(FrontendMenuLinkDefinition.class)
				.add("children", _children)
				.add("expandStatus", _expandStatus)
				.add("showIcon", _showIcon)
				.toString();
	}

	/**
	 * Extends the shared MenuLinkVisitor with the five concrete frontend link types.
	 * visitEntityLink is added on top for entity links, which the shared visitor does not name.
	 */
	public interface Visitor<R>
			extends MenuLinkVisitor<R,
					FrontendStaticMenuLinkDefinition,
					FrontendCustomMenuLinkDefinition,
					FrontendMyContentsMenuLinkDefinition,
					FrontendMyPagesMenuLinkDefinition,
					FrontendAllEntitiesMenuLinkDefinition> {
		@Nonnull
		R visitEntityLink(@Nonnull FrontendEntityMenuLinkDefinition link);
	}
}
