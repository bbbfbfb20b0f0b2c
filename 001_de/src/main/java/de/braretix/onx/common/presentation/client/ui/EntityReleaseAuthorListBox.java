/*
 * Shows potential authors of one entity in a drop-down list and reports the user's choice to the
 * presenter. Up to 100 candidates are loaded asynchronously after construction. The list's items
 * and _backingList are kept aligned by index: item i shows model i, and the item value is the
 * model's id. A change event maps the selected index back to a model. A person set through
 * setSelected before or after loading is matched by id, so the person is never listed twice.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.ellebex.toro.util.client.LoggingUtil;
import com.github.gwtbootstrap.client.ui.ListBox;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.common.presentation.client.model.AuthorSelectionModelImpl;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.searchnew.presentation.client.CommonSearchMediator;
import de.braretix.onx.searchnew.shared.model.PersonSuggest;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

public class EntityReleaseAuthorListBox extends ListBox implements EntityReleaseAuthorSelectionView {
    /**
     * Index i here always matches list item i, so every add or insert on the list must be mirrored
     * here.
     */
    private final List<AuthorSelectionModel> _backingList = new ArrayList<AuthorSelectionModel>();
    private static final int MAX_AUTHORS_IN_LIST = 100;


    /**
     * The fetch is asynchronous, so the list may still be empty when the constructor returns or
     * when setSelected is first called.
     */
    public EntityReleaseAuthorListBox(@Nonnull final EntityId entityId, @Nonnull final EntityReleaseAuthorSelectionPresenter presenter) {
        // add potential authors
        CommonSearchMediator.getInstance().getPotentialAuthorsForEntity(entityId, 0, MAX_AUTHORS_IN_LIST, new AsyncCallback<ListAndCount<PersonSuggest>>() {
            @Override
            public void onSuccess(ListAndCount<PersonSuggest> persons) {
                for (PersonSuggest p : persons) {
                    final AuthorSelectionModelImpl model = new AuthorSelectionModelImpl(p);
                    final int listIndex = getListIndexOf(model);
                    // A new id is appended to both lists. An id that is already present, for
                    // example one inserted earlier by setSelected, only gets its name refreshed in
                    // place.
                    if (listIndex < 0) {
                        _backingList.add(model);
                        addItem(model.getName(), model.getId().toString());
                    } else {
                        _backingList.get(listIndex).setName(model.getName());
                        setItemText(listIndex, p.getName());
                    }
                }
            }
            @Override
            public void onFailure(Throwable caught) {
                LoggingUtil.error(this, "ERROR: "+caught.getMessage());
            }
        });
        addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(ChangeEvent event) {
                final AuthorSelectionModel selectedPerson = getSelectedPerson();
                // A null selection, such as no item selected, makes the presenter fall back to its
                // default instead of passing null on.
                if(selectedPerson != null) {
                    presenter.setSelected(selectedPerson);
                } else {
                    presenter.resetToDefault();
                }
            }
        });
    }

    @CheckForNull
    private AuthorSelectionModel getSelectedPerson() {
        final int selectedIndex = getSelectedIndex();
        // Guards against -1 (nothing selected) and against an index with no matching model.
        if(selectedIndex >= 0 && selectedIndex < _backingList.size()) {
            return _backingList.get(selectedIndex);
        }
        return null;
    }

    /**
     * Should return the index in Items list.
     */
    private int getListIndexOf(@Nonnull final AuthorSelectionModel person) {
        int i=0;
        for (AuthorSelectionModel ble : _backingList) {
            if (ble.getId().equals(person.getId())) {
                return i;
            }
            i++;
        }
        return -1;
    }

    /**
     * Sets the current person as selected ReviewAuthor and selects it.
     */
    @Override
    public void setSelected(AuthorSelectionModel selected) {
        int pos = getListIndexOf(selected);
        // A person not yet listed is inserted at the top, at index 0, in both lists so that
        // indexes stay aligned; all later entries shift down by one.
        if (pos < 0) {
            // insert selected person on "set author to person X" call
            pos = 0;
            _backingList.add(pos, selected);
            insertItem(selected.getName(), selected.getId().toString(), pos);
        }
        // For a person that is already listed, only the displayed text is refreshed; the stored
        // model keeps its previous name.
        setItemText(pos, selected.getName());
        setSelectedIndex(pos);
    }

}
