/*
 * Pins down the string form TYPE,value of item ids. Parsing round-trips for several id classes.
 * Strict parsers throw IdParseException on malformed text, while lenient ones return null. Person
 * ids also accept profile ids, and a visitor dispatches on the id's class.
 */
package de.braretix.onx.container.shared.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.ProfileId;
import de.braretix.onx.drive.shared.model.DriveDocumentId;

import org.junit.jupiter.api.Test;

/**
 * The string form of ids ({@code TYPE,value}) that the APIs and the gateway exchange.
 */
class ItemIdTest {

	@Test
	void stringFormReadsBackToTheSameId() {
		// Each id, turned into a string and parsed back, must equal the original, whatever its
		// class or value type.
		for (final ItemId id : new ItemId[] { new EntityId(42), new ProfileId(7), new DriveDocumentId("a-b-c") }) {
			assertEquals(id, ItemId.parse(id.asString()));
		}
		assertEquals("ENTITY,42", new EntityId(42).asString());
		// GlobalId.create with the ENTITY type and EntityId.parse of a bare number both yield the
		// same EntityId as the constructor.
		assertEquals(new EntityId(42), GlobalId.create(42, ItemType.ENTITY));
		assertEquals(new EntityId(42), EntityId.parse("42"));
	}

	@Test
	void malformedIdsAreRejected() {
		// An unknown type, a non-numeric value for an entity, a missing type, a wrong type for
		// EntityId and the CHAT type for GlobalId all throw.
		assertThrows(IdParseException.class, () -> ItemId.parse("NOTYPE,1"));
		assertThrows(IdParseException.class, () -> ItemId.parse("ENTITY,x"));
		assertThrows(IdParseException.class, () -> ItemId.parse("42"));
		assertThrows(IdParseException.class, () -> EntityId.parse("PROFILE,42"));
		assertThrows(IdParseException.class, () -> GlobalId.parse("CHAT,abc"));
		assertThrows(IdParseException.class, () -> GlobalId.create(1, ItemType.CHAT));
		// An empty value, blank text and null give null instead of throwing.
		assertNull(ItemId.parseSafe("ENTITY,"));
		assertNull(EntityId.parse(" "));
		assertNull(GlobalId.parse(null));
	}

	@Test
	void personAndProfileIdsNameTheSamePerson() {
		// PersonId reads both the PROFILE form and a bare number, and asProfileId keeps the
		// number.
		assertEquals(new PersonId(5), PersonId.parse("PROFILE,5"));
		assertEquals(new PersonId(5), PersonId.parse("5"));
		assertEquals(new ProfileId(5), new PersonId(5).asProfileId());
		// what does not parse is dropped, not failed
		assertNull(PersonId.parse("ENTITY,5"));
		assertNull(PersonId.PARSE.apply("five"));
		// ProfileId.parseNonnull throws for the same text that the lenient PersonId.PARSE turns
		// into null.
		assertThrows(IdParseException.class, () -> ProfileId.parseNonnull("five"));
	}

	@Test
	void visitorIsCalledForTheIdsClass() {
		// Only visit(EntityId) is overridden, so every other id class falls through to
		// visitDefault.
		final DefaultItemIdVisitor<String> visitor = new DefaultItemIdVisitor<String>() {
			@Override
			public String visitDefault(final ItemId itemId) {
				return "other";
			}

			@Override
			public String visit(final EntityId id) {
				return "entity " + id.getId();
			}
		};
		assertEquals("entity 3", visitor.apply(ItemId.parse("ENTITY,3")));
		assertEquals("other", visitor.apply(ItemId.parse("PROFILE,3")));
	}
}
