package de.braretix.onx.common.rest;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import org.springframework.stereotype.Component;

/**
 * The JSON mapper of the server's own JSON (pages, tokens): dates as ISO text, unknown properties
 * ignored on reading.
 */
@Component
public class JucoObjectMapper extends ObjectMapper {

	private static final long serialVersionUID = 1L;

	public JucoObjectMapper() {
		// Without this module Jackson can neither read nor write java.time values.
		registerModule(new JavaTimeModule());
		// Writes dates as ISO-8601 text instead of numbers.
		disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);
		// Properties that the target class lacks are skipped instead of failing the request.
		disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
	}
}
