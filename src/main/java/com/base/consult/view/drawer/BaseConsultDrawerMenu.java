/*
 * A list view that shows the drawer menu's items from an injected view model, with an inflated
 * header row at position 0. The constructors that take attributes inject the view model and
 * register two listeners: one for clicks and one for the view model's selection updates.
 * onFinishInflate then adds the header, takes the adapter from the view model and checks the
 * highlighted row. Clicks reach the view model shifted by one to skip the header. When the view
 * model reports a new selection, the checked row is recomputed from the items' highlighted flags.
 */
package com.base.consult.view.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.InjectView;

import com.obravia.android.collections.observable.IObservableCollection;
import com.obravia.android.input.KeyboardUtils;
import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.module.AbstractModule;
import com.base.consult.view.drawer.listitem.DrawerListItem;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.inject.Inject;

public class BaseConsultDrawerMenu extends ListView {

    @Inject
    protected BaseConsultDrawerMenuViewmodel mViewmodel;

    @InjectView(R.id.txt_menu_header_name)
    ObraviaTextView mTxtMenuHeaderName;

    @InjectView(R.id.txt_menu_header_number)
    ObraviaTextView mTxtMenuHeaderNumber;

    private AbstractModule mCurrentNavigatedModule;

    private LayoutInflater mInflater;

    private ModuleAdapter mAdapter;

    public BaseConsultDrawerMenu(final Context context) {
        super(context);
    }

    public BaseConsultDrawerMenu(final Context context,
                                 final AttributeSet attrs) {

        super(context, attrs);
        init();
    }

    public BaseConsultDrawerMenu(final Context context,
                                 final AttributeSet attrs,
                                 final int defStyle) {

        super(context, attrs, defStyle);
        init();
    }

    /**
     * Injection has to come before loadListeners, which dereferences mViewmodel to register on it.
     */
    private void init() {
        mInflater = LayoutInflater.from(getContext());
        ((ApplicationController) getContext().getApplicationContext()).inject(this);

        loadListeners();
    }

    private void loadListeners() {
        setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                KeyboardUtils.hideKeyboard(getContext(), view);

                // position 0 is the header view
                mViewmodel.navigateToMenuItem(position - 1, (ConsultActivity) getContext());
            }
        });

        this.mViewmodel.addPropertyChangeListener(BaseConsultDrawerMenuViewmodel.KEY_SELECTION_UPDATED, new PropertyChangeListener() {

            @Override
            public void propertyChange(final PropertyChangeEvent propertyChangeEvent) {
                updateHighlight((IObservableCollection<DrawerListItem>) propertyChangeEvent.getNewValue());
            }
        });
    }

    public void updateStates() {
        updateHighlight(this.mViewmodel.getMenuItems());
    }

    /**
     * Finds the first item whose highlighted flag is set and checks its row; with a null list, an
     * empty list or no highlighted item the index stays -1, so row 0 (the header) becomes the
     * checked row. Example: items [off, on, off] give index 1, so row 2 is checked.
     */
    private void updateHighlight(final IObservableCollection<DrawerListItem> models) {
        //find correct highlighted model
        int index = -1;
        if (models != null) {
            for (int i = 0; i < models.size(); i++) {
                if (models.getItem(i).isHighlighted()) {
                    index = i;
                    break;
                }
            }
        }

        // Adding one maps an item index to a list row, because the header occupies row 0.
        setItemChecked(index + 1, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The header is added before setAdapter so it sits at row 0, which both the click offset
        // and the highlight offset rely on.
        addHeaderView(getHeaderView());

        // getModuleAdapter builds a new adapter and item list on each call and keeps them for
        // later refreshes and navigation, so this call is what first sets them up.
        setAdapter(this.mViewmodel.getModuleAdapter());
        setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // CHOICE_MODE_SINGLE, set just above, is what lets setItemChecked mark a single row here.
        updateStates();
    }

    private View getHeaderView() {
        final View headerView = this.mInflater.inflate(R.layout.view_menu_header, this, false);
        return headerView;
    }

    private View getFooterView() {
        final View footerView = this.mInflater.inflate(R.layout.view_menu_footer, this, false);
        return footerView;
    }
}
