/*
 * Tests the gateway end to end: requests run through MockMvc with the security filter chain into
 * controllers and services, and their outgoing HTTP calls reach one MockWebServer because dynamic
 * properties point every outside base URL at it. For each call, the server's dispatcher records
 * the method and full target in received and the body in bodies, then answers from answers by the
 * path without its query, or with 404 if nothing is registered. These maps sit in the companion
 * object because the server and the property source are static, and reset empties answers and
 * received before each test. Tests register answers with answer, sign requests with signedIn and
 * read outgoing bodies with receivedBody.
 */
package de.braretix.mobile.gateway

import de.braretix.jwtfilter.verifier.TestTokens
import jakarta.servlet.Filter
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.beans.factory.annotation.Qualifier
import org.springframework.boot.test.context.SpringBootTest
import org.springframework.http.MediaType
import org.springframework.test.context.DynamicPropertyRegistry
import org.springframework.test.context.DynamicPropertySource
import org.springframework.test.web.servlet.MockMvc
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put
import org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath
import org.springframework.test.web.servlet.result.MockMvcResultMatchers.status
import org.springframework.test.web.servlet.setup.DefaultMockMvcBuilder
import org.springframework.test.web.servlet.setup.MockMvcBuilders
import org.springframework.web.context.WebApplicationContext
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * One request per controller area through the real filter chain, controller and service, to the
 * HTTP call that the service makes to a local mock server (which answers what each test registers).
 */
@SpringBootTest(properties = ["just.jwt.secret=${TestTokens.SECRET}"])
class GatewayJobsTest {

    @Autowired
    private lateinit var context: WebApplicationContext

    @Autowired
    @Qualifier("springSecurityFilterChain")
    private lateinit var securityFilterChain: Filter

    /**
     * Lazy, so it is built on first use after Spring has injected context and filter chain;
     * building it at construction would read the lateinit fields too early. The explicit type
     * argument is needed because addFilters is generic in the builder type.
     */
    private val mockMvc: MockMvc by lazy {
        MockMvcBuilders.webAppContextSetup(context).addFilters<DefaultMockMvcBuilder>(securityFilterChain).build()
    }

    @BeforeEach
    fun reset() {
        // The maps are static and shared by all tests, so registered answers and recorded calls
        // must not carry over.
        answers.clear()
        received.clear()
    }

    @Test
    fun `settings - platform settings come from the Toro server and the people service`() {
        // The settings answer is built from three outside calls: mobile apps info, available apps
        // and the people config, which supply platformVersion 9.1 and absenceNoteEnabled true.
        answer("/toro/api/v1/mobileapps/info", MOBILE_APPS_INFO)
        answer("/toro/context/api/v1/appConfig/availableApps", """[{"appId":"APP,news_1","name":"News","initialVisibility":"VISIBLE","type":"CORE"}]""")
        answer("/people/api/config", PEOPLE_CONFIG)

        mockMvc.perform(signedIn(get("/settings/platform")))
            .andExpect(status().isOk)
            .andExpect(jsonPath("$.tenantId").value("TENANT,1"))
            .andExpect(jsonPath("$.newsEnabled").value(true))
            .andExpect(jsonPath("$.platformVersion").value("9.1"))
            .andExpect(jsonPath("$.absenceNoteEnabled").value(true))
    }

    @Test
    fun `account - deleting the account posts the password to the Toro server`() {
        answer("/toro/profile/account/api/v1/PROFILE,1/settings/deleteAccount", "")

        // The outgoing path carries PROFILE,1, the profile the gateway takes from the signed-in
        // test token, and the posted body must contain the password.
        mockMvc.perform(signedIn(post("/account/delete")).contentType(MediaType.APPLICATION_JSON).content("""{"password":"secret"}"""))
            .andExpect(status().isOk)
        assertTrue(receivedBody("POST /toro/profile/account/api/v1/PROFILE,1/settings/deleteAccount").contains("secret"))
    }

    @Test
    fun `ai - a chat is read from the AI service`() {
        answer("/ai/api/chats/1b4e28ba-2fa1-11d2-883f-0016d3cca427",
            """{"id":"1b4e28ba-2fa1-11d2-883f-0016d3cca427","name":"Trip","createdAt":"2026-01-01T10:00:00Z","updatedAt":"2026-01-02T10:00:00Z"}""")

        mockMvc.perform(signedIn(get("/ai/chats/1b4e28ba-2fa1-11d2-883f-0016d3cca427")))
            .andExpect(status().isOk)
            .andExpect(jsonPath("$.name").value("Trip"))
    }

    @Test
    fun `apps - themes are built from the apps the Toro server makes available`() {
        // The theme turns the app id APP,news_1 into news and takes appIconBackground from
        // homeScreenAppColor, not appColor; the outgoing call must carry client=MOBILE, which
        // received keeps because it stores the full target.
        answer("/toro/context/api/v1/appConfig/availableApps",
            """[{"appId":"APP,news_1","name":"News","appColor":"#111111","homeScreenAppColor":"#222222","icon":"DOC,9","initialVisibility":"VISIBLE","type":"CORE"}]""")

        mockMvc.perform(signedIn(get("/apps/themes")))
            .andExpect(status().isOk)
            .andExpect(jsonPath("$[0].appId").value("news"))
            .andExpect(jsonPath("$[0].appIconBackground").value("#222222"))
        assertTrue(received.any { it.startsWith("GET /toro/context/api/v1/appConfig/availableApps?client=MOBILE") })
    }

    @Test
    fun `auth - the TOTP info lists the devices of the caller`() {
        answer("/auth/totp/PROFILE,1", """[{"id":"7b1f2d9e-0d3c-4b55-9f7e-6f1d2c3b4a59","createdAt":"2026-01-01T10:00:00Z"}]""")

        mockMvc.perform(signedIn(get("/auth/totp/info")))
            .andExpect(status().isOk)
        // The device list is looked up by the caller's profile id, checked against the exact
        // recorded call.
        assertTrue(received.contains("GET /auth/totp/PROFILE,1"))
    }

    @Test
    fun `auth - a TOTP code reaches the auth service as one path segment`() {
        // The code must be percent-encoded into one segment: sent raw as 12/34?56, the dispatcher
        // would look up /auth/totp/setup/12/34, find no answer and reply 404, and the OK check
        // would fail.
        answer("/auth/totp/setup/12%2F34%3F56", "true")

        mockMvc.perform(signedIn(put("/auth/totp/setup")).param("code", "12/34?56"))
            .andExpect(status().isOk)
    }

    @Test
    fun `desktop - a desktop link to a drive folder resolves to the folder`() {
        // No outside answer is registered for this test; the folder path in the token gives type
        // FOLDER and id 3fa85f64.
        mockMvc.perform(signedIn(get("/desktop/token/resolve").param("token", "/drive/folder/3fa85f64")))
            .andExpect(status().isOk)
            .andExpect(jsonPath("$.targetType").value("FOLDER"))
            .andExpect(jsonPath("$.targetId").value("3fa85f64"))
    }

    @Test
    fun `drive - a share is read from the drive service`() {
        // The share is read from the withSubscription path of the drive service, and its name and
        // subscribed flag are passed on.
        answer("/drive/shares/SHARE,7/withSubscription", """{"itemId":"7","name":"Team","rootFolderId":"11","subscribed":true}""")

        mockMvc.perform(signedIn(get("/drive/shares/SHARE,7")))
            .andExpect(status().isOk)
            .andExpect(jsonPath("$.name").value("Team"))
            .andExpect(jsonPath("$.subscribed").value(true))
    }

    @Test
    fun `news - the subscriber count of a channel is queried from the news GraphQL service`() {
        // GraphQL uses one URL for all operations, so the test checks the posted body for the
        // operation name and the channel id; the count comes back as a bare number.
        answer("/news/graphql", """{"data":{"channel":{"subscribersCount":12}}}""")

        mockMvc.perform(signedIn(get("/news/channels/CHANNEL,3/subscribersCount")))
            .andExpect(status().isOk)
            .andExpect(jsonPath("$").value(12))
        val query = receivedBody("POST /news/graphql")
        assertTrue(query.contains("ChannelSubscribersCountQuery") && query.contains("CHANNEL,3"), query)
    }

    @Test
    fun `news - a refused mutation whose error detail the gateway does not know gets the gateway's GraphQL error answer`() {
        // A GraphQL error inside an HTTP 200 answer, with an errorDetail the gateway has no
        // mapping for, must become 500 with a body that begins with GraphQLException.
        answer("/news/graphql", """{"data":null,"errors":[{"message":"Post is locked","extensions":{"errorType":"FAILED_PRECONDITION","errorDetail":"POST_LOCKED"}}]}""")

        val answer = mockMvc.perform(signedIn(delete("/news/posts/POST,4")))
            .andExpect(status().isInternalServerError)
            .andReturn().response.contentAsString
        assertTrue(answer.startsWith("GraphQLException"), answer)
    }

    @Test
    fun `notifications - archiving all goes to the notification service`() {
        // The path repeats notification because the configured base URL already ends in
        // /notification.
        answer("/notification/notification/archive", """["N1","N2"]""")

        mockMvc.perform(signedIn(put("/notifications/archive")))
            .andExpect(status().isOk)
            .andExpect(jsonPath("$[1]").value("N2"))
    }

    @Test
    fun `people - absence is read from the people service`() {
        // Absence goes to the people base URL, not the people-api prefix; the map keyed by profile
        // id comes back with the same keys.
        answer("/people/api/profiles/absence", """{"PROFILE,2":{"absent":true,"absenceNote":"on leave"}}""")

        mockMvc.perform(signedIn(post("/people/absence")).contentType(MediaType.APPLICATION_JSON).content("""["PROFILE,2"]"""))
            .andExpect(status().isOk)
            .andExpect(jsonPath("$['PROFILE,2'].absenceNote").value("on leave"))
    }

    @Test
    fun `permissions - the chat role of the caller is checked at the permission service`() {
        // DENIED for the one-to-one chat role must give mayCreateOneOnOneChats false, and the
        // posted check must name the chat app APP,chat_1.
        answer("/permission/roles/check", """[{"role":{"name":"CHAT_CREATE_ONE_TO_ONE","itemId":"APP,chat_1"},"result":"DENIED"}]""")

        mockMvc.perform(signedIn(get("/permissions")))
            .andExpect(status().isOk)
            .andExpect(jsonPath("$.mayCreateOneOnOneChats").value(false))
        assertTrue(receivedBody("POST /permission/roles/check").contains("APP,chat_1"))
    }

    @Test
    fun `search - the query of the caller goes to the internal search service`() {
        // An empty apps list is registered as well, for the available apps call made during the
        // search.
        answer("/search-service/internal/search", """{"totalCount":0,"results":[]}""")
        answer("/toro/context/api/v1/appConfig/availableApps", "[]")

        mockMvc.perform(signedIn(get("/search").param("query", "holiday")))
            .andExpect(status().isOk)
        val search = receivedBody("POST /search-service/internal/search")
        // The posted search must carry both the query text and a tenant id.
        assertTrue(search.contains("holiday") && search.contains("TENANT"), search)
    }

    @Test
    fun `wiki - unsubscribing stores the subscription state NONE at the wiki service`() {
        // Unsubscribing is sent as a PUT that stores state NONE, and the returned state NONE gives
        // isSubscribed false.
        answer("/wiki/api/subscriptions", """{"itemId":"WIKI_WIKI,5","subscriber":"PROFILE,1","subscriptionState":"NONE"}""")

        mockMvc.perform(signedIn(post("/wiki/WIKI_WIKI,5/unsubscribe")))
            .andExpect(status().isOk)
            .andExpect(jsonPath("$.isSubscribed").value(false))
        assertTrue(receivedBody("PUT /wiki/api/subscriptions").contains("\"NONE\""))
    }

    @Test
    fun `a request without a valid token is refused`() {
        // A missing token and a token signed with another secret both get 403, and neither request
        // reaches an outside service, so received stays empty.
        mockMvc.perform(get("/settings/platform")).andExpect(status().isForbidden)
        mockMvc.perform(get("/settings/platform").header("Authorization", "Bearer " + TestTokens.token(secret = "another-secret-of-thirty-two-characters")))
            .andExpect(status().isForbidden)
        assertEquals(emptyList<String>(), received.toList())
    }

    @Test
    fun `an outside service that fails is answered with the gateway's error mapping`() {
        // nothing is registered: the mock server answers 404, which the gateway passes on as 404
        mockMvc.perform(signedIn(get("/drive/shares/SHARE,7"))).andExpect(status().isNotFound)
        // A 503 from the drive service is not passed on as it is but becomes 500, unlike the 404
        // above.
        answer("/drive/shares/SHARE,7/withSubscription", "boom", status = 503)
        mockMvc.perform(signedIn(get("/drive/shares/SHARE,7"))).andExpect(status().isInternalServerError)
    }

    /**
     * The default test token is signed with TestTokens.SECRET, the value the SpringBootTest
     * property sets as just.jwt.secret, so the filter chain accepts it.
     */
    private fun signedIn(request: MockHttpServletRequestBuilder) =
        request.header("Authorization", "Bearer " + TestTokens.token())

    /**
     * Keyed by path without query, so a later registration for the same path replaces the earlier
     * one; status defaults to 200.
     */
    private fun answer(path: String, body: String, status: Int = 200) {
        answers[path] = status to body
    }

    /**
     * Returns the last body recorded for this method and path without query, or fails and lists
     * every recorded call.
     */
    private fun receivedBody(call: String): String =
        bodies[call] ?: throw AssertionError("no call $call among $received")

    companion object {
        // Path without query mapped to the status and body to answer with.
        private val answers = ConcurrentHashMap<String, Pair<Int, String>>()
        // Each call as method plus full target, query included, in order of arrival; the mock
        // server's threads append to it while the test reads.
        private val received = CopyOnWriteArrayList<String>()
        // Last body for each method and path without query; a repeated call replaces the earlier
        // body.
        private val bodies = ConcurrentHashMap<String, String>()

        // Started when the companion object is initialized, so its port exists when the property
        // source reads it.
        private val server = MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse {
                    // A missing path becomes the empty target, which has no answer and so gets
                    // 404.
                    val target = request.path ?: ""
                    received += "${request.method} $target"
                    // Example: GET /toro/context/api/v1/appConfig/availableApps?client=MOBILE is
                    // recorded in received with its query, but stored here and looked up in
                    // answers without it.
                    bodies["${request.method} ${target.substringBefore('?')}"] = request.body.readUtf8()
                    val (status, body) = answers[target.substringBefore('?')] ?: return MockResponse().setResponseCode(404)
                    return MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json").setBody(body)
                }
            }
            start()
        }

        @JvmStatic
        @DynamicPropertySource
        fun outsideServices(registry: DynamicPropertyRegistry) {
            // Each outside service gets its own path prefix on the one server, so the prefix tells
            // the dispatcher which service was called; people and people-api are separate
            // prefixes.
            val base = "http://localhost:${server.port}"
            registry.add("just.toro.baseUrl") { "$base/toro" }
            registry.add("just.news.graphql.url") { "$base/news/graphql" }
            registry.add("just.ai.baseUrl") { "$base/ai" }
            registry.add("just.drive.api.url") { "$base/drive" }
            registry.add("just.notification.api.url") { "$base/notification" }
            registry.add("just.auth.internal.url") { "$base/auth" }
            registry.add("just.people.baseUrl") { "$base/people" }
            registry.add("just.people.api.url") { "$base/people-api" }
            registry.add("just.wiki.baseUrl") { "$base/wiki" }
            registry.add("just.search.service.baseUrl") { "$base/search-service" }
            registry.add("just.permission.api.url") { "$base/permission" }
        }

        @JvmStatic
        @AfterAll
        fun stopServer() {
            // Stops the shared server once every test in the class has finished.
            server.shutdown()
        }

        // Canned mobile apps answer whose platformVersion 9.1 is what the settings test expects.
        private const val MOBILE_APPS_INFO = """{"settings":{"deviceLockRequired":false,"cookieBannerEnabled":true,"matomoBaseUrl":null,
            "matomoSiteId":null,"changeEmailEnabled":true,"changePasswordEnabled":true,"deleteAccountEnabled":true,
            "backendTranslationEnabled":false,"platformVersion":"9.1","termsPath":"/terms","mobileEditWikiArticleEnabled":true,
            "archiveNewsPostEnabled":false},
            "user":{"profileId":"PROFILE,1","name":"Ada Admin","firstName":"Ada","lastName":"Admin","email":"ada@example.org",
            "imageId":"","birthday":null,"termsAcceptanceRequired":false,"preferredTranslationLanguage":null}}"""

        // isAbsenceNoteEnabled true here is what the settings test expects as absenceNoteEnabled.
        private const val PEOPLE_CONFIG = """{"absencePollingIntervalInMs":60000,"currentUser":"PROFILE,1","externalSearchProfileFieldId":"",
            "externalSearchUrl":"","isAbsenceNoteEnabled":true,"isAbsenceStatusEnabled":true,"isBirthdayListEnabled":false,
            "isExternalLinksConfigured":false,"isMayCreateUserGroups":false,"isMayExportUsers":false,"isMayManageTenant":false}"""
    }
}
