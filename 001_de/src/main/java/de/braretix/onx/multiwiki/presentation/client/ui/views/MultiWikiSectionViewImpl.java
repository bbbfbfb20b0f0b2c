/*
 * Renders one wiki section as an info box with slots for the headline, visibility and editor, plus
 * icon links for folding, moving and deleting. Each click is forwarded straight to the presenter,
 * which drives the view back through setters; each enable setter pairs the widget's enabled flag
 * with a "disabled" style name. Heading lookup walks the editor's live DOM depth-first and picks
 * h1–h6 elements by position, and openParentsAndScrollTo unfolds the enclosing folds before
 * scrolling. A fold-open callback on the editor element is registered on load and removed on
 * unload, and while it is set it calls presenter.openSection.
 */
package de.braretix.onx.multiwiki.presentation.client.ui.views;

import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.common.collect.Lists;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Node;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.AcceptsOneWidget;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.SimplePanel;

import de.braretix.onx.common.presentation.client.ui.FoldUtil;
import de.braretix.onx.common.presentation.client.ui.InfoBoxWidget;
import de.braretix.onx.common.presentation.client.ui.JCIconOnlyAnchor;
import de.braretix.onx.container.presentation.client.ui.JustEntityAppWidget;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class MultiWikiSectionViewImpl extends Composite implements MultiWikiSectionView {

	private static final MultiWikiSectionViewUiBinder BINDER = GWT.create(MultiWikiSectionViewUiBinder.class);

	@UiField
	InfoBoxWidget _container;

	@UiField
	SimplePanel _sectionHeadlineContainer;

	@UiField
	SimplePanel _sectionVisibilityContainer;

	@UiField
	JCIconOnlyAnchor _foldAction;

	@UiField
	JCIconOnlyAnchor _moveUpAction;

	@UiField
	JCIconOnlyAnchor _moveDownAction;

	@UiField
	JCIconOnlyAnchor _deleteAction;

	@UiField
	SimplePanel _editorContainer;

	private final MultiWikiSectionView.Presenter _presenter;

	@UiTemplate("templates/MultiWikiSectionViewImpl.ui.xml")
	interface MultiWikiSectionViewUiBinder extends UiBinder<InfoBoxWidget, MultiWikiSectionViewImpl> {
	}

	public MultiWikiSectionViewImpl(final MultiWikiSectionView.Presenter presenter) {
		_presenter = presenter;
		initWidget(BINDER.createAndBindUi(this));
	}

	@Override
	public AcceptsOneWidget getHeadlineContainer() {
		return _sectionHeadlineContainer;
	}

	@Override
	public void setFoldIconType(final IconType icon) {
		_foldAction.setIcon(icon);
	}

	@Override
	public void setContentVisible(final boolean visible) {
		// The "folded" style is added when the content is hidden and removed when it is shown,
		// which keeps the CSS in step with the box's content visibility.
		_container.setStyleName("folded", !visible);
		_container.setContentVisible(visible);
	}

	@Override
	public AcceptsOneWidget getVisibilityContainer() {
		return _sectionVisibilityContainer;
	}

	@Override
	public AcceptsOneWidget getEditorContainer() {
		return _editorContainer;
	}

	@UiHandler("_foldAction")
	void onFold(final ClickEvent ev) {
		_presenter.onFold();
	}

	@UiHandler("_moveUpAction")
	void onMoveUp(final ClickEvent e) {
		_presenter.onMoveUp();
	}

	@UiHandler("_moveDownAction")
	void onMoveDown(final ClickEvent e) {
		_presenter.onMoveDown();
	}

	@UiHandler("_deleteAction")
	void onDelete(final ClickEvent e) {
		_presenter.onDelete();
	}

	@Override
	public void setMoveUpEnabled(final boolean enabled) {
		_moveUpAction.setEnabled(enabled);
		// The enabled flag and the "disabled" style name are always set in opposite sense, and the
		// same pattern is used for move down and delete.
		_moveUpAction.setStyleName("disabled", !enabled);
	}

	@Override
	public void setMoveDownEnabled(final boolean enabled) {
		_moveDownAction.setEnabled(enabled);
		_moveDownAction.setStyleName("disabled", !enabled);
	}

	@Override
	public void setMoveActionsVisible(final boolean visible) {
		_moveUpAction.setVisible(visible);
		_moveDownAction.setVisible(visible);
	}

	@Override
	public void setDeleteActionVisible(final boolean visible) {
		_deleteAction.setVisible(visible);
	}

	@Override
	public void setDeleteEnabled(final boolean enabled) {
		_deleteAction.setEnabled(enabled);
		_deleteAction.setStyleName("disabled", !enabled);
	}

	@Override
	public Element getHeadingElement(final int position) {
		// Headings are searched fresh on every call in the editor's current DOM, in document
		// order, with position 0 being the first. A position at or beyond the count returns null;
		// for example, with 3 headings, position 3 gives null.
		List<Element> headingElements = findAllHeadings(_editorContainer.getElement());
		if (headingElements.size() <= position) {
			return null;
		} else {
			return headingElements.get(position);
		}
	}

	@Override
	public void openParentsAndScrollTo(@Nullable final Element headingElement) {
		// Without a heading element, the whole section's root element is unfolded and scrolled to
		// the top instead.
		if (headingElement == null) {
			final Element element = getElement();
			FoldUtil.openParents(element);
			JustEntityAppWidget.scrollElementIntoViewTopAligned(element);
		} else {
			FoldUtil.openParents(headingElement);
			JustEntityAppWidget.scrollElementIntoViewTopAligned(headingElement);
		}
	}

	@Nonnull
	private List<Element> findAllHeadings(final Element element) {
		// Node names are lower-cased before the lookup, because the DOM reports HTML element names
		// in upper case, such as "H2".
		List<String> headingTags = Lists.newArrayList("h1", "h2", "h3", "h4", "h5", "h6");
		ArrayList<Element> res = new ArrayList<Element>();
		NodeList<Node> childNodes = element.getChildNodes();
		for (int i = 0; i < childNodes.getLength(); i++) {
			Node item = childNodes.getItem(i);
			// Only element nodes are examined; text and comment nodes are skipped and are not
			// descended into.
			if (item.getNodeType() == Node.ELEMENT_NODE) {
				Element childElement = (Element) item;
				String nodeName = childElement.getNodeName();
				if (headingTags.contains(nodeName.toLowerCase())) {
					res.add((Element) item);
				}
				// Recursing after adding the element itself gives pre-order, which is document
				// order. Heading elements are also descended into, so a heading nested inside
				// another would follow its parent in the list.
				res.addAll(findAllHeadings((Element) item));
			}
		}
		return res;
	}

	@Override
	protected void onLoad() {
		super.onLoad();
		// The callback is tied to the editor element and does nothing but ask the presenter to
		// open this section.
		FoldUtil.setOpenCallback(_editorContainer.getElement(), new FoldUtil.OpenCallback() {
			@Override
			public void onOpen(final Element element) {
				_presenter.openSection();
			}
		});
	}

	@Override
	protected void onUnload() {
		// This removal pairs with the registration in onLoad, so the callback is only registered
		// while the view is attached.
		FoldUtil.removeOpenCallback(_editorContainer.getElement());
		super.onUnload();
	}
}
