/*
 * STAND-IN: not part of the product. One small program that plays the outside servers which the mobile gateway
 * and the Toro server call and which are not in this repository (news GraphQL, AI chats, drive, notifications,
 * login codes, people, wiki, internal search, permissions, sign-in, and the Toro-side paths that neither 002_api
 * nor 003_api serves). Each service lives in its own package under its own path prefix; each keeps in memory what
 * it is sent and answers from it.
 */
package stubs;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class StubServicesApplication {

	public static void main(final String[] args) {
		SpringApplication.run(StubServicesApplication.class, args);
	}
}
