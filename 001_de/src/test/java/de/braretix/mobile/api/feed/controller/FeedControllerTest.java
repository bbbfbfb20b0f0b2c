/*
 * Drives the mobile feed REST endpoints through MockMvc, built on the full web application context
 * and signed in as person 2 by putting an authentication token straight into the security context
 * before each test and clearing it after. Every request goes through the call helper, which checks
 * the expected status and parses the body as JSON so that assertions can read it with JSON
 * pointers. The tests that create posts or comments delete them again before they end.
 */
package de.braretix.mobile.api.feed.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.ellebex.toro.server.ToroWebConfiguration;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ImmutableMap;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.security.SecurityUtils;
import de.braretix.onx.security.model.JustConnectUserAuthenticationToken;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultMatcher;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * The mobile feed endpoints through the server's Spring context, on the social feed of the seed (post 1 pinned,
 * post 2 with a poll, both by the administrator) as the seeded user 2.
 */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class FeedControllerTest {

	/**
	 * Base path of every feed route: the feed id is appended directly, and the posts, likes and
	 * comments sub-paths hang off it as well.
	 */
	private static final String FEED = "/mobile/api/v1/feed/";
	/**
	 * Feed id sent as one path segment, with type and key joined by a comma in the same form as
	 * ids like WORKSTREAM_MESSAGE,2.
	 */
	private static final String SOCIAL = "FEED,SOCIAL";

	@Autowired
	private WebApplicationContext _context;

	@Autowired
	private PersonService _personService;

	/**
	 * Built in setUp without the security filter chain, so requests see whatever authentication
	 * setUp placed on the security context holder.
	 */
	private MockMvc _mockMvc;

	@BeforeEach
	void setUp() {
		_mockMvc = MockMvcBuilders.webAppContextSetup(_context).build();
		// The token wraps the user view of person 2 loaded through the person service, with null
		// credentials and no extra attributes; MockMvc runs requests on the test thread, so
		// controllers see it without any login request.
		SecurityContextHolder.getContext().setAuthentication(new JustConnectUserAuthenticationToken(
				SecurityUtils.getJustConnectUser(_personService.getPersonByIdNotNull(new PersonId(2))), null,
				ImmutableMap.of()));
	}

	@AfterEach
	void logout() {
		// Clearing the thread-bound context stops the signed-in user from carrying over into later
		// tests on the same thread.
		SecurityContextHolder.clearContext();
	}

	@Test
	void feedShowsPinnedPostsApart() throws Exception {
		// The first pinned post must be the seeded welcome post; the whole response is passed as
		// the failure message to show what actually came back.
		final JsonNode pinned = call(get(FEED + SOCIAL + "/pinned"), status().isOk());
		assertEquals("Welcome to Toro", pinned.at("/posts/0/title").asText(), pinned.toString());

		final JsonNode feed = call(get(FEED + SOCIAL), status().isOk());
		// The plain feed leaves pinned posts out, while includePinnedPosts=true brings the same
		// post back.
		assertFalse(feed.toString().contains("Welcome to Toro"), feed.toString());
		assertTrue(call(get(FEED + SOCIAL + "?includePinnedPosts=true"), status().isOk()).toString()
				.contains("Welcome to Toro"));
	}

	@Test
	void postIsCreatedEditedAndDeleted() throws Exception {
		// The create call answers with the new post, and its id drives every later call in this
		// test.
		final JsonNode created = call(post(FEED + SOCIAL).contentType(MediaType.APPLICATION_JSON)
				.content("{\"title\":\"Hello\",\"text\":\"First post\",\"quillDelta\":\"{}\"}"), status().isOk());
		final String id = created.get("id").asText();
		// The test expects the new post at index 0, so the feed must list the newest post first.
		assertEquals(id, call(get(FEED + SOCIAL), status().isOk()).at("/posts/0/id").asText());

		final JsonNode edited = call(put(FEED + "posts/" + id).contentType(MediaType.APPLICATION_JSON)
				.content("{\"title\":\"Hello\",\"text\":\"Edited post\",\"quillDelta\":\"{}\"}"), status().isOk());
		assertEquals("Edited post", edited.get("text").asText());

		call(delete(FEED + "posts/" + id), status().isOk());
		// After deletion a read answers 404, and the error message must begin with
		// InvalidIdServiceException.
		assertTrue(call(get(FEED + "posts/" + id), status().isNotFound()).get("message").asText()
				.startsWith("InvalidIdServiceException"));
	}

	@Test
	void othersPostCannotBeEdited() throws Exception {
		// Person 2 is not the author of post 2, so the edit must end in 403.
		call(put(FEED + "posts/WORKSTREAM_MESSAGE,2").contentType(MediaType.APPLICATION_JSON)
				.content("{\"text\":\"Mine now\",\"quillDelta\":\"{}\"}"), status().isForbidden());
	}

	@Test
	void voteCountsAndListsTheVoter() throws Exception {
		// The poll id and the second answer's id are read from the seeded post instead of being
		// fixed in the test.
		final JsonNode poll = call(get(FEED + "posts/WORKSTREAM_MESSAGE,2"), status().isOk()).get("poll");
		final String pollPath = FEED + "posts/WORKSTREAM_MESSAGE,2/polls/" + poll.get("id").asText();
		final String answer = poll.at("/answers/1/id").asText();

		final JsonNode voted = call(put(pollPath + "/vote").contentType(MediaType.APPLICATION_JSON)
				.content("{\"votes\":[\"" + answer + "\"]}"), status().isOk());
		assertTrue(voted.at("/poll/answers/1/voted").asBoolean(), voted.toString());

		final JsonNode voters = call(get(pollPath + "/answers/" + answer + "/voters"), status().isOk());
		// The voter list must start with PROFILE,2, the profile of the signed-in person 2.
		assertEquals("PROFILE,2", voters.at("/0/id").asText(), voters.toString());

		// Sending two answers at once must give 400, so this poll takes only a single choice.
		call(put(pollPath + "/vote").contentType(MediaType.APPLICATION_JSON).content("{\"votes\":[\""
				+ answer + "\",\"" + poll.at("/answers/0/id").asText() + "\"]}"), status().isBadRequest());
	}

	@Test
	void commentIsAddedEditedAndDeleted() throws Exception {
		final String comments = FEED + "posts/WORKSTREAM_MESSAGE,2/comments";
		final JsonNode comment = call(post(comments).contentType(MediaType.APPLICATION_JSON)
				.content("{\"text\":\"Pizza!\",\"quillDelta\":\"{}\"}"), status().isOk());
		final String id = comment.get("id").asText();
		assertTrue(call(get(comments), status().isOk()).toString().contains("Pizza!"));

		// The edited comment carries its text under content, while the edited post above has text
		// at its top level.
		assertEquals("Pizza, please", call(put("/mobile/api/v1/feed/comments/" + id)
				.contentType(MediaType.APPLICATION_JSON).content("{\"text\":\"Pizza, please\",\"quillDelta\":\"{}\"}"),
				status().isOk()).at("/content/text").asText());

		call(delete("/mobile/api/v1/feed/comments/" + id), status().isOk());
		assertFalse(call(get(comments), status().isOk()).toString().contains("Pizza"));
	}

	@Test
	void commentReturnsItsQuillDeltaUnderTheRequestName() throws Exception {
		final JsonNode comment = call(post(FEED + "posts/WORKSTREAM_MESSAGE,2/comments").contentType(MediaType.APPLICATION_JSON)
				.content("{\"text\":\"Cake\",\"quillDelta\":\"{}\"}"), status().isOk());
		// The quill delta comes back under content.quillDelta, the same name the request used; the
		// comment is then deleted so post 2 keeps no extra comment.
		assertEquals("{}", comment.at("/content/quillDelta").asText(), comment.toString());
		call(delete("/mobile/api/v1/feed/comments/" + comment.get("id").asText()), status().isOk());
	}

	@Test
	void emptyCommentIsRejected() throws Exception {
		final JsonNode error = call(post(FEED + "posts/WORKSTREAM_MESSAGE,2/comments")
				.contentType(MediaType.APPLICATION_JSON).content("{\"text\":\" \",\"quillDelta\":\"\"}"),
				status().isBadRequest());
		// A blank text with an empty quill delta must give 400, with an error message that begins
		// with IllegalStateException.
		assertTrue(error.get("message").asText().startsWith("IllegalStateException"), error.toString());
	}

	@Test
	void likeListsTheLiker() throws Exception {
		// The request body is the bare JSON literal true, not an object.
		final JsonNode like = call(put(FEED + "likes/WORKSTREAM_MESSAGE,1").contentType(MediaType.APPLICATION_JSON)
				.content("true"), status().isOk());
		// Only checks that true appears somewhere in the answer, not which field holds it.
		assertTrue(like.toString().contains("true"), like.toString());
		assertEquals("PROFILE,2", call(get(FEED + "likes/WORKSTREAM_MESSAGE,1/likers"), status().isOk())
				.at("/0/id").asText());
	}

	/**
	 * Runs the request, fails the test if the status matcher does not hold, and parses the
	 * response text as a JSON tree with a new ObjectMapper on each call.
	 */
	private JsonNode call(final MockHttpServletRequestBuilder request, final ResultMatcher expected)
			throws Exception {
		return new ObjectMapper().readTree(
				_mockMvc.perform(request).andExpect(expected).andReturn().getResponse().getContentAsString());
	}
}
