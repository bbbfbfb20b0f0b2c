package de.braretix.onx.drive.business;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.stereotype.Service;

import com.google.common.collect.ImmutableMap;

import de.braretix.onx.drive.business.model.DriveDocumentItem;
import de.braretix.onx.drive.shared.model.DriveDocumentId;

/**
 * The drive documents the server knows (kept in memory), with the item each lies in.
 */
@Service
@ParametersAreNonnullByDefault
public class DriveDocumentItemService {

	private final Map<DriveDocumentId, DriveDocumentItem> _items = new ConcurrentHashMap<>();

	/** Keeps the document, replacing what was known of it. */
	public void save(final DriveDocumentItem item) {
		// Keyed by the item's own id, so saving again under the same id replaces the earlier item.
		_items.put(item.getId(), item);
	}

	/** The documents of the ids that exist, by id; ids of unknown documents are left out. */
	@Nonnull
	public ImmutableMap<DriveDocumentId, DriveDocumentItem> getAnyByIds(final Iterable<DriveDocumentId> ids) {
		final ImmutableMap.Builder<DriveDocumentId, DriveDocumentItem> result = ImmutableMap.builder();
		// The result iterates in the order the ids were given.
		for (final DriveDocumentId id : ids) {
			final DriveDocumentItem item = _items.get(id);
			if (item != null) {
				result.put(id, item);
			}
		}
		// buildKeepingLast turns ids given twice into one entry, where build() would throw on the
		// duplicate key.
		return result.buildKeepingLast();
	}
}
