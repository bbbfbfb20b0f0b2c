/*
 * Builds a table of contents for a wiki's sections in one of three modes chosen at construction.
 * FULL lists every non-empty h1 to h6 heading found in each section's HTML, SECTION_HEADLINES
 * lists one entry per section headline, and NONE creates a hidden view that setSections never
 * fills. Entry clicks from the view go to the ScrollHandler, either by section id and heading
 * position or by section index. The view stays empty until setSections is called, which also hides
 * it when no entries were added.
 */
package de.braretix.onx.multiwiki.presentation.client.ui.presenters;

import com.ellebex.toro.common.shared.util.Tuple;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Node;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.user.client.ui.AcceptsOneWidget;
import com.google.gwt.user.client.ui.HTML;

import de.braretix.onx.multiwiki.presentation.client.MultiWikiComponentFactory;
import de.braretix.onx.multiwiki.presentation.client.ui.views.MultiWikiTOCView;
import de.braretix.onx.multiwiki.shared.model.MultiWikiSectionClientModel;
import de.braretix.onx.multiwiki.shared.model.MultiWikiSectionId;
import de.braretix.onx.multiwiki.shared.model.MultiWikiTocType;

import java.util.ArrayList;
import java.util.LinkedList;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class MultiWikiTOCPresenter implements MultiWikiTOCView.Presenter {

	@ParametersAreNonnullByDefault
	public interface ScrollHandler {

		public void scrollTo(@Nullable MultiWikiSectionId sectionId, int headingPosition);

		public void scrollTo(int sectionIndex);
	}
	/**
	 * String.matches needs the whole tag name to match, so "H3" matches but "H10" and "HEADER" do
	 * not.
	 */
	private static final String HEADLINE_PATTERN = "[hH][1-6]";
	private final MultiWikiComponentFactory _componentFactory;
	private final ScrollHandler _scrollHandler;
	private final MultiWikiTOCView _view;
	private final MultiWikiTocType _type;

	public MultiWikiTOCPresenter(final ScrollHandler scrollHandler, final MultiWikiComponentFactory componentFactory, final MultiWikiTocType type) {

		_scrollHandler = scrollHandler;
		_componentFactory = componentFactory;
		_type = type;
		// Any other enum value throws here, and setSections keeps the same rule.
		switch (_type) {

		case FULL: {
			_view = _componentFactory.tocHeadlinesView(this);
			break;
		}

		case NONE: {
			_view = _componentFactory.tocSectionsView(this);
			_view.setVisible(false);
			break;
		}

		case SECTION_HEADLINES: {
			_view = _componentFactory.tocSectionsView(this);
			break;
		}

		default:
			throw new IllegalArgumentException("unknown TOC type " + type.toString());
		}
	}

	/**
	 * Each section's HTML is parsed by wrapping it in an HTML widget and walked depth-first in
	 * document order. Positions restart at 0 per section and count only headings that were kept,
	 * so an entry is identified by section id plus position.
	 */
	private boolean initializeHeadlinesTOC(final ImmutableList<MultiWikiSectionClientModel> sections) {

		_view.clear();
		boolean hasHeadlines = false;

		for (final MultiWikiSectionClientModel section : sections) {
			int headingIndex = 0;
			// Used as a stack: children are pushed onto the front, so the walk visits each element
			// before its descendants.
			final LinkedList<Element> stack = new LinkedList<>();
			final ArrayList<Tuple<String, Short>> headlines = new ArrayList<>();

			final HTML html = new HTML(section.getText());
			this.addChildrenToStack(stack, html.getElement());
			while (!stack.isEmpty()) {
				final Element element = stack.remove();
				// Children are pushed after the check, so elements nested inside a heading are
				// visited as well.
				this.checkForHeadline(headlines, element);
				this.addChildrenToStack(stack, element);
			}

			for (final Tuple<String, Short> element : headlines) {
				_view.addSection(element.getA(), section.getId(), headingIndex++, element.getB());
				hasHeadlines = true;
			}
		}

		return hasHeadlines;
	}

	private void checkForHeadline(final ArrayList<Tuple<String, Short>> headlines, final Element element) {

		if (!element.getTagName().matches(HEADLINE_PATTERN)) {
			return;
		}

		// Whitespace-only headings become empty and are skipped, so "<h2>  </h2>" adds no entry.
		final String text = element.getInnerText().trim().replaceAll("^\\s*$", "");
		if (Strings.isNullOrEmpty(text)) {
			return;
		}

		// The level comes from the tag's second character, e.g. "H3" gives 3.
		final short level = (short) (element.getTagName().charAt(1) - '0');
		headlines.add(new Tuple<>(text, level));
	}

	private void addChildrenToStack(final LinkedList<Element> stack, final Element element) {
		final NodeList<Node> nodeList = element.getChildNodes();
		// Iterating backwards with addFirst keeps child order: for children x, y, z the front
		// becomes x, y, z. Text and other non-element nodes are skipped.
		for (int i = nodeList.getLength() - 1; i >= 0; i--) {
			final Node node = nodeList.getItem(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				stack.addFirst((Element) node);
			}
		}
	}

	/**
	 * Adds one entry per section with its list index; the result is true whenever the list is
	 * non-empty.
	 */
	private boolean initializeSectionTOC(final ImmutableList<MultiWikiSectionClientModel> sections) {

		_view.clear();
		boolean hasHeadlines = false;

		for (int i = 0; i < sections.size(); i++) {
			_view.addSection(sections.get(i).getHeadline(), i);
			hasHeadlines = true;
		}

		return hasHeadlines;
	}

	public void showIn(final AcceptsOneWidget container) {
		container.setWidget(_view.asWidget());
	}

	@Override
	public void onEntrySelected(final MultiWikiSectionId sectionId, final int headingPosition) {
		_scrollHandler.scrollTo(sectionId, headingPosition);
	}

	@Override
	public void onEntrySelected(final int sectionIndex) {
		_scrollHandler.scrollTo(sectionIndex);
	}

	public void setSections(final ImmutableList<MultiWikiSectionClientModel> sections) {

		boolean hasHeadlines = false;

		switch (_type) {

		case FULL: {
			hasHeadlines = this.initializeHeadlinesTOC(sections);
			break;
		}

		case NONE: {
			break;
		}

		case SECTION_HEADLINES: {
			hasHeadlines = this.initializeSectionTOC(sections);
			break;
		}

		default:
			throw new IllegalArgumentException("unknown TOC type " + _type.toString());
		}

		// NONE leaves the flag false so the view stays hidden; FULL and SECTION_HEADLINES hide it
		// when nothing was added.
		_view.setVisible(hasHeadlines);

	}
}
