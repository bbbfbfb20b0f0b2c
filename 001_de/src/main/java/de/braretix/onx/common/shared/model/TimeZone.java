package de.braretix.onx.common.shared.model;

import javax.annotation.Nonnull;

/**
 * The time zones an event can be given in. The dates of an entity are stored without time zone
 * (as wall clock time); the entity's time zone tells where that wall clock hangs.
 */
public enum TimeZone {
	UTC("UTC", "(UTC) Coordinated Universal Time"),
	EUROPE_LONDON("Europe/London", "(UTC+00:00) London, Dublin, Lisbon"),
	EUROPE_BERLIN("Europe/Berlin", "(UTC+01:00) Berlin, Vienna, Zurich, Amsterdam, Paris, Rome"),
	EUROPE_HELSINKI("Europe/Helsinki", "(UTC+02:00) Helsinki, Kyiv, Riga, Sofia, Athens"),
	EUROPE_MOSCOW("Europe/Moscow", "(UTC+03:00) Moscow, Istanbul"),
	ASIA_DUBAI("Asia/Dubai", "(UTC+04:00) Abu Dhabi, Dubai"),
	ASIA_KOLKATA("Asia/Kolkata", "(UTC+05:30) New Delhi, Mumbai"),
	ASIA_SHANGHAI("Asia/Shanghai", "(UTC+08:00) Beijing, Shanghai, Singapore"),
	ASIA_TOKYO("Asia/Tokyo", "(UTC+09:00) Tokyo, Seoul"),
	AUSTRALIA_SYDNEY("Australia/Sydney", "(UTC+10:00) Sydney, Melbourne"),
	AMERICA_SAO_PAULO("America/Sao_Paulo", "(UTC-03:00) Sao Paulo"),
	AMERICA_NEW_YORK("America/New_York", "(UTC-05:00) New York, Toronto"),
	AMERICA_CHICAGO("America/Chicago", "(UTC-06:00) Chicago, Mexico City"),
	AMERICA_DENVER("America/Denver", "(UTC-07:00) Denver"),
	AMERICA_LOS_ANGELES("America/Los_Angeles", "(UTC-08:00) Los Angeles, Vancouver");

	private final String _id;
	private final String _displayString;

	TimeZone(final String id, final String displayString) {
		_id = id;
		_displayString = displayString;
	}

	/**
	 * The IANA id of the zone ("Europe/Berlin").
	 */
	@Nonnull
	public String getId() {
		return _id;
	}

	/**
	 * The text shown in time zone selections.
	 */
	@Nonnull
	public String getDisplayString() {
		return _displayString;
	}
}
