/*
 * Supplies the titles and bodies of the footer pages (terms, privacy, help, imprint, press, about,
 * articles of association) through GWT Constants. Each method returns the active locale's text or
 * the annotated English default, keyed by method name. Longer bodies are split into numbered
 * parts, one key per part. A part can therefore be reworded in one locale alone, but adding a part
 * means adding a method.
 */
package com.ellebex.toro.common.shared.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Texts of the footerpages area; the annotations give the default (English)
 * text, a properties file of the same name may translate them.
 */
public interface FooterpagesConstants extends Constants {

	/**
	 * The terms of use run from agbTextPart1 to agbTextPart7, one sentence per key.
	 */
	@DefaultStringValue("Terms of use")
	String agb();

	@DefaultStringValue("These terms apply to everybody who uses this platform.")
	String agbTextPart1();

	@DefaultStringValue("You need an account to use the platform; keep your password to yourself.")
	String agbTextPart2();

	@DefaultStringValue("You are responsible for the content you publish.")
	String agbTextPart3();

	@DefaultStringValue("Do not publish content that breaks the law or the rights of others.")
	String agbTextPart4();

	@DefaultStringValue("The operator may remove content that breaks these terms.")
	String agbTextPart5();

	@DefaultStringValue("The operator may change these terms; you will be told about changes.")
	String agbTextPart6();

	@DefaultStringValue("If you have questions about these terms, contact the operator.")
	String agbTextPart7();

	@DefaultStringValue("Articles of association")
	String articlesOfAssociation();

	/**
	 * The body of the articles-of-association page is a single text.
	 */
	@DefaultStringValue("The articles of association are available from the operator.")
	String articlesOfAssociationText();

	/**
	 * The privacy page uses four numbered parts, from datenschutzTextPart1 to
	 * datenschutzTextPart4.
	 */
	@DefaultStringValue("Privacy")
	String datenschutz();

	@DefaultStringValue("We store the data you enter only to run this platform.")
	String datenschutzTextPart1();

	@DefaultStringValue("Your profile is visible to the other users of the platform.")
	String datenschutzTextPart2();

	@DefaultStringValue("We do not give your data to third parties.")
	String datenschutzTextPart3();

	@DefaultStringValue("You can ask us at any time which data we store about you, and have it deleted.")
	String datenschutzTextPart4();

	/**
	 * Help and imprint each have a title and a single body text.
	 */
	@DefaultStringValue("Help")
	String hilfe();

	@DefaultStringValue("Help on using this platform is available from your administrator.")
	String hilfeText();

	@DefaultStringValue("Imprint")
	String impressum();

	@DefaultStringValue("This platform is run by the operator named in the contract.")
	String impressumText();

	@DefaultStringValue("Press")
	String presse();

	@DefaultStringValue("Press enquiries: please contact the operator.")
	String presseText();

	/**
	 * The about page starts with uebertoroText, with no part number, then continues with
	 * uebertoroTextPart2 and uebertoroTextPart3; a translation must cover all three.
	 */
	@DefaultStringValue("About")
	String uebertoro();

	@DefaultStringValue("Toro is the platform where you work together with your colleagues.")
	String uebertoroText();

	@DefaultStringValue("Create pages for your teams, projects and events, and share documents, pictures and news.")
	String uebertoroTextPart2();

	@DefaultStringValue("Find people and content quickly with the search.")
	String uebertoroTextPart3();
}
