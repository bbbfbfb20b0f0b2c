/*
 * Stand-in for the wingS library (org.wings), which no registry serves: only the members that the
 * Toro superadmin panel calls, rendering plain HTML forms.
 */
package org.wings;

/**
 * A password input; its text is never written into the page.
 */
public class SPasswordField extends STextField {

	@Override
	String getInputType() {
		return "password";
	}

	@Override
	String getRenderedValue() {
		return "";
	}
}
