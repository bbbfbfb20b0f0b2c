package de.braretix.onx.searchnew.shared.model;

import javax.annotation.Nonnull;

import com.google.gwt.user.client.rpc.IsSerializable;

import de.braretix.onx.container.shared.model.ItemId;

/**
 * What a found document lies in (an entity, a drive share, ...): its id and name.
 */
public class ParentItemInfo implements IsSerializable {

	private ItemId _itemId;

	private String _itemName;

	/** For GWT serialization. */
	protected ParentItemInfo() {
	}

	/**
	 * Both fields are meant to be non-null. Only the serialization constructor leaves them unset.
	 */
	public ParentItemInfo(@Nonnull final ItemId itemId, @Nonnull final String itemName) {
		_itemId = itemId;
		_itemName = itemName;
	}

	@Nonnull
	public ItemId getItemId() {
		return _itemId;
	}

	@Nonnull
	public String getItemName() {
		return _itemName;
	}
}
