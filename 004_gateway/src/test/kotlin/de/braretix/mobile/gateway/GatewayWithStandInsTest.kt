/*
 * Runs the gateway on a random port and sends each area one round trip through real HTTP calls.
 * Its downstream base URLs point at the StubServicesApplication, which this class starts lazily in
 * the same JVM on its own free port. Every request goes through `call`. `gateway` targets the
 * gateway with the admin's token by default, and `standIn` targets the stubs directly, for example
 * to seed data. The stubs forward their server calls to the MockWebServer `toro`, whose dispatcher
 * `ToroServer` answers a fixed set of paths and keeps profile changes in memory. The stubs
 * context, the mock server and the admin sign-in live in the companion, so all tests share their
 * state until `stopStandIns` closes them after the last test.
 */
package de.braretix.mobile.gateway

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.springframework.boot.builder.SpringApplicationBuilder
import org.springframework.boot.test.context.SpringBootTest
import org.springframework.boot.test.web.server.LocalServerPort
import org.springframework.context.ConfigurableApplicationContext
import org.springframework.test.context.DynamicPropertyRegistry
import org.springframework.test.context.DynamicPropertySource
import stubs.StubServicesApplication
import tools.jackson.databind.JsonNode
import tools.jackson.databind.json.JsonMapper
import tools.jackson.databind.node.ObjectNode
import java.net.URI
import java.net.URLDecoder
import java.net.URLEncoder
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse

/**
 * The same value goes to the gateway as a test property and to the stubs on their command line, so
 * both sides use one key for the tokens that the stubs' sign-in issues and the gateway checks.
 */
private const val SECRET = "stand-in-test-secret-of-at-least-32-characters"

/**
 * The gateway on a real port against the stand-in program (stubs/services, started in this JVM on a free port):
 * per area one round trip through the gateway, with a token from the sign-in stand-in. The Toro server, to which the
 * stand-ins send /toro/api, /toro/mobile and the persons of the profile API, is a mock server with its answers.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = ["just.jwt.secret=$SECRET"])
class GatewayWithStandInsTest {

    /**
     * Spring fills this with the random port the gateway got; `gateway` builds every URL from it.
     */
    @LocalServerPort
    private var port: Int = 0

    @Test
    fun `news - a created post is read back, commented, liked, and mistakes get the gateway's error answer`() {
        // Takes the first channel, so the stubs must offer at least one; otherwise the chained
        // lookup fails before any post is made.
        val channelId = gateway("GET", "/news/channels").json[0]["id"].asString()
        // quillDelta is sent as a JSON string holding "{}", not as a nested object.
        val post = gateway("POST", "/news/channels/$channelId/posts", """{"title":"Summer party","text":"On Friday","quillDelta":"{}"}""").json
        val postId = post["id"].asString()

        assertEquals("Summer party", gateway("GET", "/news/posts/$postId").json["title"].asString())

        gateway("POST", "/news/posts/$postId/comments", """{"text":"Count me in","quillDelta":"{}"}""")
        // Exactly one comment is expected, which holds because the post was created in this test
        // and nothing else comments on it.
        assertEquals(listOf("Count me in"), gateway("GET", "/news/posts/$postId/comments").json.values().map { it["text"].asString() })

        // The like call answers with the new state, which is true after the first like on a fresh
        // post.
        assertTrue(gateway("POST", "/news/posts/$postId/like").json["liked"].asBoolean())
        // The only liker is the caller, matched by profile id, so the gateway passed the admin's
        // identity on to the news service.
        assertEquals(listOf(admin.profileId), gateway("GET", "/news/posts/$postId/likers").json.values().map { it["id"].asString() })

        // the news service refuses an empty comment with a GraphQL error, which the gateway answers with its fixed message
        val emptyComment = gateway("POST", "/news/posts/$postId/comments", """{"text":"","quillDelta":""}""", expect = 500)
        // The body is passed as the assertion message so that a failure shows what the gateway
        // answered.
        assertTrue(emptyComment.body.startsWith("GraphQLException"), emptyComment.body)
        // expect = null turns off the status check in `call`, so the 404 for a post id that was
        // never created can be compared here.
        assertEquals(404, gateway("GET", "/news/posts/POST,00000000-0000-0000-0000-000000000000", expect = null).status)
    }

    @Test
    fun `ai - a started chat is listed`() {
        // The Accept header asks for an event stream; `ofString` waits for the stream to end, and
        // its text must contain at least one "data:" line.
        val stream = gateway("POST", "/ai/chats", """{"message":"Plan a trip to Rome"}""", accept = "text/event-stream").body
        assertTrue(stream.contains("data:"), stream)
        // The chat started above shows up in the list by the word from its first message.
        assertTrue(gateway("GET", "/ai/chats").body.contains("Rome"))
    }

    @Test
    fun `drive - an added folder is listed in its parent`() {
        // findValue searches the whole tree for the first rootFolderId field, so the test does not
        // depend on how the shares answer nests it.
        val rootFolderId = gateway("GET", "/drive/shares").json.findValue("rootFolderId").asString()
        gateway("POST", "/drive/folders/$rootFolderId", """{"name":"Plans"}""")
        assertTrue(gateway("GET", "/drive/folders/$rootFolderId").body.contains("Plans"))
    }

    @Test
    fun `notifications - a notification sent to the notification service is listed`() {
        // The notification is created directly at the stubs' notification API with the admin's
        // token, bypassing the gateway, which then only has to list it.
        standIn("POST", "/notification/notifications", """{"title":"Your document was shared","appId":"drive"}""")
        // The list is asked for with every status and an empty before parameter, so the new
        // notification has to be on the first page of 20.
        assertTrue(gateway("GET", "/notifications?status=ALL&limit=20&before=").body.contains("Your document was shared"))
    }

    @Test
    fun `auth - a new TOTP device is not confirmed with a wrong code`() {
        assertTrue(gateway("GET", "/auth/totp/setup").json["secret"].asString().isNotEmpty())
        // With expect = null the status is compared here: the wrong code is refused with 422
        // rather than an error the call would assert on.
        assertEquals(422, gateway("PUT", "/auth/totp/setup?code=000000", expect = null).status)
        // After the refused confirmation the device still counts as not set up.
        assertEquals(false, gateway("GET", "/auth/totp/info").json["isSetup"].asBoolean())
    }

    @Test
    fun `people - a changed birthday is read back with the profile`() {
        // The date is sent as a full instant at noon UTC with full visibility.
        gateway("PUT", "/people/${admin.profileId}/birthday", """{"date":"1990-05-17T12:00:00Z","visibility":"FULL"}""")
        val profile = gateway("GET", "/people/${admin.profileId}").json
        assertEquals("Ada Admin", profile["name"].asString())
        // imageId is only the file name from the mock person's imageUrl, so the gateway strips the
        // path.
        assertEquals(listOf("Administrator", "p1-ada.png"), listOf(profile["title"].asString(), profile["imageId"].asString()))
        // The instant 1990-05-17T12:00:00Z comes back split into day 17, month 5, year 1990. The
        // noon time keeps the calendar day at 17 for any offset up to twelve hours either side.
        assertEquals(listOf(17, 5, 1990), listOf("day", "month", "year").map { profile["birthday"][it].asInt() }, profile.toString())
        assertEquals("FULL", profile["birthdayVisibility"].asString())
    }

    @Test
    fun `people - changed profile details are the answer and the next read`() {
        val update = """{"firstName":"Ada","lastName":"Admin","title":"Administrator","additionalTitle":"Checker"}"""
        // The PUT answer already carries the new additionalTitle, because the mock copies the
        // non-null profileDetails into its person and returns it.
        assertEquals("Checker", gateway("PUT", "/people/${admin.profileId}", update).json["additionalTitle"].asString())
        // The next read sees the change because `ToroServer` keeps the mutated person for the rest
        // of the run.
        assertEquals("Checker", gateway("GET", "/people/${admin.profileId}").json["additionalTitle"].asString())
    }

    @Test
    fun `people - the attributes that the configuration offers are saved, read back in full and deleted`() {
        // `first` throws if the configuration has no section with key contact, which fails the
        // test before any save.
        val contact = gateway("GET", "/people/${admin.profileId}/configuration").json["sections"].values().first { it["key"].asString() == "contact" }
        val keys = contact["attributes"].values().map { it["key"].asString() }
        // The keys come in the configuration's order, phone then office.
        assertEquals(listOf("phone", "office"), keys)
        // Builds one entry per key, e.g. {"key":"phone","values":["phone
        // 1"]},{"key":"office","values":["office 1"]}.
        val values = keys.joinToString(",") { """{"key":"$it","values":["$it 1"]}""" }
        // Saves one block with id 0 and no removed blocks. The mock answers 400 if any key in the
        // body is neither an offered attribute nor contact.
        gateway("PUT", "/people/${admin.profileId}/attribute", """{"key":"contact","blocks":[{"id":0,"attributes":[$values]}],"removedBlockIndices":[]}""")
        val saved = gateway("GET", "/people/${admin.profileId}/attributes").json.values().first { it["key"].asString() == "contact" }
        // The saved block keeps both keys in the order they were sent.
        assertEquals(keys, saved["attributeBlocks"][0]["attributes"].values().map { it["key"].asString() })
        gateway("DELETE", "/people/${admin.profileId}/attributes/contact")
        // After the delete no contact section is listed any more.
        assertTrue(gateway("GET", "/people/${admin.profileId}/attributes").json.values().none { it["key"].asString() == "contact" })
    }

    @Test
    fun `people - the group of a desktop address opens and its members are searched`() {
        // The stubs must hold a group named Team, or `first` throws.
        val groupId = gateway("GET", "/people/groups").json.values().first { it["name"].asString() == "Team" }["id"].asString()
        // The desktop token is a path that ends in the group id; resolving it must give an id that
        // opens the same group.
        val resolved = gateway("GET", "/desktop/token/resolve?token=/just/people/groups/$groupId").json["targetId"].asString()
        assertEquals("Team", gateway("GET", "/people/groups/$resolved").json["name"].asString())
        // An empty query with no filters, limited by userGroupId, lists the group's members, and
        // the admin must be one of them.
        val members = gateway("POST", "/people?userGroupId=$resolved", """{"query":"","filters":[]}""").json.values().map { it["id"].asString() }
        assertTrue(admin.profileId in members, members.toString())
    }

    @Test
    fun `settings - the chosen translation language is in the answer and the next read`() {
        // The PUT answers with the updated settings, so the new language is checked in the answer
        // and again on the next read.
        assertEquals("SV", gateway("PUT", "/settings/user/preferredTranslationLanguage?translationLanguage=SV").json["preferredTranslationLanguage"].asString())
        assertEquals("SV", gateway("GET", "/settings/user").json["preferredTranslationLanguage"].asString())
    }

    @Test
    fun `wiki - a subscribed wiki is among the subscribed items`() {
        // Subscribes to whichever wiki comes first among the teasers.
        val wikiId = gateway("GET", "/wiki/teasers").json[0]["id"].asString()
        gateway("POST", "/wiki/$wikiId/subscribe/notificationsEnabled")
        assertTrue(gateway("GET", "/wiki/subscribedItems").json.values().any { it["id"].asString() == wikiId })
    }

    @Test
    fun `permissions - the chat role comes from the grants of the caller`() {
        // The admin is allowed to create one-on-one chats.
        assertTrue(gateway("GET", "/permissions").json["mayCreateOneOnOneChats"].asBoolean())
        // Signs in by profile id and tenant instead of email, giving a caller in the admin's
        // tenant for whom the role check must come out false.
        val stranger = signIn("""{"profileId":"PROFILE,99","tenantId":"${admin.tenantId}"}""")
        assertEquals(false, gateway("GET", "/permissions", caller = stranger).json["mayCreateOneOnOneChats"].asBoolean())
    }

    @Test
    fun `apps - the home screen holds the chosen apps and the forced news app`() {
        // Sets the home screen directly at the stubs as one nested list holding one app id. The id
        // is APP,drive_ followed by the part of the tenant id after its first comma, e.g. a tenant
        // id "TENANT,7" would give "APP,drive_7".
        standIn("PUT", "/toro/context/api/v1/homeScreen/homeScreenApps", """[["APP,drive_${admin.tenantId.substringAfter(',')}"]]""")
        // Only drive was put, yet news is in the answer too. Comparing as a set ignores order and
        // repeats.
        assertEquals(setOf("drive", "news"), gateway("GET", "/apps/").json.values().map { it["id"].asString() }.toSet())
    }

    @Test
    fun `desktop - the desktop address of a post opens the post`() {
        val channelId = gateway("GET", "/news/channels").json[0]["id"].asString()
        val post = gateway("POST", "/news/channels/$channelId/posts", """{"title":"Link","text":"x","quillDelta":"{}"}""").json
        // Uses the path part of the post's url, URL-encoded, as the token, so the resolver has to
        // map a post path to the post's id.
        val resolved = gateway("GET", "/desktop/token/resolve?token=" + URLEncoder.encode(URI(post["url"].asString()).path, Charsets.UTF_8)).json
        assertEquals("NEWS_POST", resolved["targetType"].asString(), resolved.toString())
        assertEquals("Link", gateway("GET", "/news/posts/${resolved["targetId"].asString()}").json["title"].asString())
    }

    @Test
    fun `account - a wrong password is refused, the right one deletes the account`() {
        // Signs in a second user, so deleting an account does not touch the admin that every other
        // test relies on.
        val anna = signIn("""{"email":"anna.berger@toro.local"}""")
        // A wrong password gets 400 and deletes nothing, which the next call shows by still
        // succeeding.
        assertEquals(400, gateway("POST", "/account/delete", """{"password":"wrong"}""", caller = anna, expect = null).status)
        gateway("POST", "/account/delete", """{"password":"toro-user"}""", caller = anna)
        // After the delete the stubs' sign-in answers 404 for that email. The account stays gone
        // for the rest of the run.
        assertEquals(404, standIn("POST", "/signin/token", """{"email":"anna.berger@toro.local"}""", expect = null).status)
    }

    @Test
    fun `search - a document indexed at the search service is found through the gateway`() {
        // The document is indexed directly at the stubs' internal search endpoint under the
        // admin's tenant id, so a search by the admin can see it.
        standIn("POST", "/search-service/internal/indexSolrDocuments", """[{"id":"DRIVE_FILE,4711","indexType":"fullIndex",
            "name":"Holiday rota","app":"DRIVE","type":"DRIVE_FILE","tenantId":"${admin.tenantId}","content":"who is off in August",
            "modifiedDate":"2026-01-02T03:04:05Z","additionalFields":{"MIME_TYPE":["application/pdf"]}}]""")
        // The query is lower case while the content has "August", so the hit does not depend on
        // case.
        val result = gateway("GET", "/search?query=august").json
        // Exactly one hit is expected, so nothing else indexed in this run may match "august".
        assertEquals(1, result["totalItemCount"].asInt(), result.toString())
        assertTrue(result.toString().contains("Holiday rota"))
    }

    /**
     * The body is parsed on first access to json, so event streams and error texts are only parsed
     * if a test asks for JSON; a non-JSON body then throws there.
     */
    private class Answer(val status: Int, val body: String) {
        val json: JsonNode by lazy { mapper.readTree(body) }
    }

    private class SignedIn(val token: String, val profileId: String, val tenantId: String)

    /**
     * Defaults to the admin as caller, JSON as Accept and 200 as the required status; pass expect
     * = null to check the status yourself.
     */
    private fun gateway(method: String, path: String, body: String? = null, caller: SignedIn = admin, accept: String = "application/json",
                        expect: Int? = 200) =
        call("http://localhost:$port$path", method, body, caller.token, accept, expect)

    /** The Toro server's answers (as 003_api and 002_api give them) for the administrator; it keeps what it is sent. */
    private object ToroServer : Dispatcher() {
        /**
         * Kept as an ObjectNode so that the profile PUT can write fields into it and later GETs
         * return the changed person.
         */
        private val person = mapper.readTree("""{"id":"PROFILE,1","name":"Ada Admin","firstName":"Ada","lastName":"Admin",
            "title":"Administrator","additionalTitle":null,"state":"ACTIVE","imageUrl":"/userimg/original/p1-ada.png",
            "allowed":{"chatWith":false,"editProfile":true}}""") as ObjectNode
        /**
         * Offers one section, contact, with the attributes phone and office; `dispatch` derives
         * the attribute types from it.
         */
        private val configuration = mapper.readTree("""{"allowed":{"editTitle":true,"editFirstName":true,"editLastName":true,
            "editImage":true,"editAdditionalTitle":true},"sections":[{"key":"contact","type":"DEFAULT","multiple":false,"allowed":{"delete":true,
            "edit":true},"attributes":[{"key":"phone","type":"TEXT_PHONE","maxLength":40,"allowed":{"edit":true},"allowedValues":[],
            "required":false,"multiple":false},{"key":"office","type":"TEXT","maxLength":200,"allowed":{"edit":true},"allowedValues":[],
            "required":false,"multiple":false}]}]}""")
        /**
         * Maps a section key to the blocks last saved for it. It starts empty, so the attributes
         * GET answers an empty list until a PUT saves a section.
         */
        private val sections = mapper.createObjectNode()

        /**
         * The match key is the method plus the URL-decoded path without its query, e.g. PUT on
         * ".../people/PROFILE%2C1?x=1" becomes "PUT /toro/mobile/api/v1/people/PROFILE,1"; any
         * other key gets 404.
         */
        override fun dispatch(request: RecordedRequest): MockResponse {
            // Recomputed on every request: phone maps to TEXT_PHONE and office to TEXT.
            val types = configuration["sections"][0]["attributes"].values().associate { it["key"].asString() to it["type"].asString() }
            val answer: Any = when (request.method + " " + URLDecoder.decode(request.path!!.substringBefore('?'), Charsets.UTF_8)) {
                "GET /toro/mobile/api/v1/people/PROFILE,1" -> person
                "PUT /toro/mobile/api/v1/people/PROFILE,1" -> person.also {
                    val update = mapper.readTree(request.body.readUtf8())
                    // Every "key" anywhere in the body must be an attribute key or contact, the
                    // extra map entry adding contact. A block with a key such as fax makes the
                    // whole update 400 before anything is stored.
                    if (update.findValues("key").any { it.asString() !in types + ("contact" to "") }) return MockResponse().setResponseCode(400)
                    // Only non-null detail fields are copied, so a null in the update leaves the
                    // stored value as it was.
                    update["profileDetails"]?.properties()?.filter { !it.value.isNull }?.forEach { person.set(it.key, it.value) }
                    // Each saved section replaces its earlier blocks as a whole.
                    update["profileSections"]?.values()?.forEach { sections.set(it["key"].asString(), it["blocks"]) }
                }
                "GET /toro/mobile/api/v1/people/PROFILE,1/attributes" -> sections.properties().filter { !it.value.isEmpty }.map { section ->
                    section.value.values().forEach { block -> block["attributes"].forEach { (it as ObjectNode).put("type", types[it["key"].asString()]) } }
                    // Before this, every stored attribute gets its type written in from `types`.
                    // Sections saved with no blocks are left out of the list.
                    mapOf("key" to section.key, "type" to "DEFAULT", "attributeBlocks" to section.value)
                }
                "GET /toro/mobile/api/v1/people/PROFILE,1/configuration" -> configuration
                "GET /toro/api/v1/mobileapps/info" -> mapOf("user" to mapOf("profileId" to "PROFILE,1", "name" to "Ada Admin", "firstName" to "Ada",
                    "lastName" to "Admin", "imageId" to "p1-ada.png", "termsAcceptanceRequired" to false), "settings" to mapOf("chatEnabled" to false,
                    "deviceLockRequired" to false, "mobileGatewayEnabled" to true, "platformVersion" to "1.0", "termsPath" to "/terms"))
                else -> return MockResponse().setResponseCode(404)
            }
            // Maps and JSON nodes alike are written with the shared mapper as a JSON body.
            return MockResponse().setHeader("Content-Type", "application/json").setBody(mapper.writeValueAsString(answer))
        }
    }

    companion object {
        /**
         * Shared by `Answer` to parse bodies and by `ToroServer` to build and write its answers.
         */
        private val mapper = JsonMapper.builder().build()
        private val http = HttpClient.newHttpClient()
        /**
         * The dispatcher is set here, before the stubs can send the mock any request.
         */
        private val toro = MockWebServer().apply { dispatcher = ToroServer }

        /**
         * Port 0 gives the stubs a free port. Their server URL is the mock's /toro path, and the
         * listed security auto-configurations are excluded from them.
         */
        private val standIns: ConfigurableApplicationContext by lazy {
            SpringApplicationBuilder(StubServicesApplication::class.java).run(
                "--server.port=0", "--just.jwt.secret=$SECRET", "--toro.server.url=" + toro.url("/toro"),
                // the gateway's security starter is on this classpath; the stand-ins run without it, as on their own
                "--spring.autoconfigure.exclude=" + listOf("SecurityAutoConfiguration", "UserDetailsServiceAutoConfiguration",
                    "web.servlet.ServletWebSecurityAutoConfiguration", "web.servlet.SecurityFilterAutoConfiguration",
                    "actuate.web.servlet.ManagementWebSecurityAutoConfiguration")
                    .joinToString(",") { "org.springframework.boot.security.autoconfigure.$it" },
            )
        }
        /**
         * The port is read from the started context's environment, so the first use of this value
         * starts the stubs.
         */
        private val standInUrl: String by lazy { "http://localhost:${standIns.environment.getProperty("local.server.port")}" }
        /**
         * Signed in once and reused by every call that keeps the default caller.
         */
        private val admin: SignedIn by lazy { signIn("""{"email":"admin@toro.local"}""") }

        private fun signIn(request: String): SignedIn = standIn("POST", "/signin/token", request).json
            .let { SignedIn(it["token"].asString(), it["profileId"].asString(), it["tenantId"].asString()) }

        /**
         * Paths under /signin go without a token. `admin` itself signs in through here, so asking
         * for its token on that path would recurse into its own initializer.
         */
        private fun standIn(method: String, path: String, body: String? = null, expect: Int? = 200): Answer =
            call(standInUrl + path, method, body, if (path.startsWith("/signin")) null else admin.token, "*/*", expect)

        private fun call(url: String, method: String, body: String?, token: String?, accept: String, expect: Int?): Answer {
            val request = HttpRequest.newBuilder(URI.create(url))
                .method(method, body?.let { HttpRequest.BodyPublishers.ofString(it) } ?: HttpRequest.BodyPublishers.noBody())
                .header("Content-Type", "application/json").header("Accept", accept)
                .apply { token?.let { header("Authorization", "Bearer $it") } }
                .build()
            val response = http.send(request, HttpResponse.BodyHandlers.ofString())
            val answer = Answer(response.statusCode(), response.body())
            // expect = null skips the status check and leaves it to the caller.
            if (expect != null) {
                // The message holds the method, URL and body, so a wrong status shows what was
                // answered.
                assertEquals(expect, answer.status, "$method $url: ${answer.body}")
            }
            return answer
        }

        @JvmStatic
        @DynamicPropertySource
        fun standInServices(registry: DynamicPropertyRegistry) {
            mapOf(
                "just.toro.baseUrl" to "/toro", "just.news.graphql.url" to "/news/graphql", "just.ai.baseUrl" to "/ai",
                "just.drive.api.url" to "/drive", "just.notification.api.url" to "/notification", "just.auth.internal.url" to "/auth",
                "just.people.baseUrl" to "/people", "just.people.api.url" to "/people-api", "just.wiki.baseUrl" to "/wiki",
                "just.search.service.baseUrl" to "/search-service", "just.permission.api.url" to "/permission",
            ).forEach { (name, path) -> registry.add(name) { standInUrl + path } }
        }

        @JvmStatic
        @AfterAll
        fun stopStandIns() {
            // Closes the stubs context before shutting down the mock it sends to.
            standIns.close()
            toro.shutdown()
        }
    }
}
