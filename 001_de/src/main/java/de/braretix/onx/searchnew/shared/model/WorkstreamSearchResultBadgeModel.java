package de.braretix.onx.searchnew.shared.model;

import com.github.gwtbootstrap.client.ui.constants.IconType;

import de.braretix.onx.container.shared.model.ItemId;
import javax.annotation.CheckForNull;

/**
 * The search result badge of a workstream message.
 */
public class WorkstreamSearchResultBadgeModel extends SearchResultBadgeModel<ItemId, WorkstreamSearchResultBadgeModel> {

	private ItemId _id;
	private IconType _icon;

	@Override
	public <R> R visit(final SearchResultBadgeVisitor<R> visitor) {
		return visitor.visitWorkstream(this);
	}

	@Override
	@CheckForNull
	public ItemId getId() {
		return _id;
	}

	public void setId(final ItemId id) {
		_id = id;
	}

	@CheckForNull
	public IconType getIcon() {
		return _icon;
	}

	public void setIcon(final IconType icon) {
		_icon = icon;
	}
}
