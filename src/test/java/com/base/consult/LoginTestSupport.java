package com.base.consult;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.base.consult.data.database.DatabaseManager;
import com.base.consult.data.user.User;
import com.base.consult.data.user.UserRepo;
import com.base.consult.view.drawer.listitem.DrawerListItem;

import static org.junit.Assert.fail;

/** What the login and terms tests read off the screen, and the drawer they click in. */
final class LoginTestSupport {

    private LoginTestSupport() {
    }

    /** The user the app stored, or null. */
    static User me() {
        return ((UserRepo) DatabaseManager.getInstance().getRepository(User.class)).getMe();
    }

    /** Whether a view showing the text is on the activity's window (a crouton shows there). */
    static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static boolean find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (find(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Clicks the drawer item with the name, as a tap on its row. */
    static void clickDrawerItem(Activity dashboard, String name) {
        ListView list = (ListView) dashboard.findViewById(R.id.lst_navigationdrawer);
        ListAdapter adapter = list.getAdapter();
        for (int position = 0; position < adapter.getCount(); position++) {
            Object item = adapter.getItem(position);
            if (item instanceof DrawerListItem && name.equals(((DrawerListItem) item).getName())) {
                list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
                return;
            }
        }
        fail("no drawer item " + name);
    }
}
