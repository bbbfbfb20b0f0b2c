/*
 * Read-only view of the selected release author: it shows the selected person's name as text in a
 * form label whose layout comes from a UiBinder template, and it has no input of its own.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.github.gwtbootstrap.client.ui.FormLabel;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Label;

public class EntityReleaseAuthorStaticText extends FormLabel implements EntityReleaseAuthorSelectionView {

    private static final Binder BINDER = GWT.create(Binder.class);

    @UiField
    Label _content;

    public EntityReleaseAuthorStaticText() {
        // Fills _content from the template; setSelected depends on it being bound first.
        BINDER.createAndBindUi(this);
    }

    @Override
    public void setSelected(AuthorSelectionModel selected) {
        // The bound label is removed, its text is updated, and it is then added back to the form
        // label.
        remove(_content);
        _content.setText(selected.getName());
        add(_content);
    }

    @UiTemplate("templates/EntityReleaseAuthorStaticText.ui.xml")
    interface Binder extends UiBinder<FormLabel, EntityReleaseAuthorStaticText> {
    }

}
