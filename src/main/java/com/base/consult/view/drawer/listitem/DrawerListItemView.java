/*
 * Row view for the drawer list, filled from a DrawerListItem through the bindable list item
 * interface. After inflation it binds its child views and then requests focus from touch. Each
 * bind call sets the image, its visibility and the label, so binding the same view again to
 * another item leaves nothing from the previous one.
 */
package com.base.consult.view.drawer.listitem;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.bindable.view.IBindableListViewItem;
import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;

public class DrawerListItemView extends LinearLayout implements IBindableListViewItem<DrawerListItem>{

    @InjectView(R.id.img_menu_listitem) ImageView mImgMenuListitem;
    @InjectView(R.id.txt_menu_listitem) ObraviaTextView mTxtMenuListitem;

    public DrawerListItemView(Context context) {
        super(context);
    }

    public DrawerListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public DrawerListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must run before bind, which dereferences both fields.
        ButterKnife.inject(this);
        loadListener();
        requestFocusFromTouch();
    }

    private void loadListener() {

    }

    @Override
    public void bind(DrawerListItem model, int position) {
        // Resource id 0 means no icon here; the image is then set to GONE so it takes no space in
        // the row.
        if(model.getImageResourceId() != 0) {
            mImgMenuListitem.setImageResource(model.getImageResourceId());
            mImgMenuListitem.setVisibility(VISIBLE);
        } else {
            mImgMenuListitem.setVisibility(GONE);
        }

        String moduleText = model.getName();
        // A null name is shown as "" so a rebound row never keeps the earlier label.
        mTxtMenuListitem.setText(moduleText == null ? "" : moduleText);
    }
}
