package xsj.com.tonghanghulian.ui.shouye;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.widget.view.DropDownMenu;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** What the search screens show: the drop-down menu's tabs and popups, and the pull-to-refresh list. */
public final class ListScreen {

    private ListScreen() {
    }

    public static PullToRefreshListView pullList(Activity activity) {
        return (PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list);
    }

    public static ListView list(Activity activity) {
        return (ListView) pullList(activity).findViewById(android.R.id.list);
    }

    /** The rows the list holds (its header row aside). */
    public static int rows(Activity activity) {
        // A screen without the list, or a list without an adapter yet, has 0 rows.
        if (activity.findViewById(R.id.pull_refresh_list) == null || list(activity).getAdapter() == null) {
            return 0;
        }
        // Header rows are not data: an adapter count of 6 with 1 header gives 5 rows.
        return list(activity).getAdapter().getCount() - list(activity).getHeaderViewsCount();
    }

    /** The texts of a row. */
    public static List<String> row(Activity activity, int row) {
        ListView list = list(activity);
        // Rows are shifted by the header count. A null convert view makes the adapter build a new
        // row view.
        return texts(list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list));
    }

    /** The first text of each row. */
    public static List<String> names(Activity activity) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows(activity); i++) {
            // A row with no TextView makes get(0) throw.
            names.add(row(activity, i).get(0));
        }
        return names;
    }

    /** The text of the list's header row: the pull label, or the loading label while a pull runs. */
    public static String label(Activity activity) {
        // Position 0 is the header row, so this assumes the list has one.
        return texts(list(activity).getAdapter().getView(0, null, list(activity))).get(0);
    }

    /** Taps a row, as the user does. */
    public static void tapRow(Activity activity, int row) {
        int position = row + list(activity).getHeaderViewsCount();
        // The position also serves as the id, and no row view is passed.
        list(activity).performItemClick(null, position, position);
    }

    public static boolean noData(Activity activity) {
        // Both must hold: the empty-list layout shown and the list itself not visible.
        return activity.findViewById(R.id.layout_nodatalist).getVisibility() == View.VISIBLE
                && pullList(activity).getVisibility() != View.VISIBLE;
    }

    /** Back with the tab's menu open closes the menu and keeps the screen, other keys go on to the
     *  system, and back with the menu closed leaves the screen. */
    public static void assertBackClosesTheMenuFirst(Activity activity, int menuId, int tab) {
        DropDownMenu menu = (DropDownMenu) activity.findViewById(menuId);
        openTab(activity, menuId, tab);
        assertTrue(menu.isShowing());
        // Both the down and the up event are sent, as a real key press does.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(menu.isShowing());
        assertFalse(activity.isFinishing());
        // onKeyDown must return false for other keys, so the system still gets them.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        // With the menu closed, the down event alone is enough to finish the screen.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    private static ViewGroup tabs(DropDownMenu menu) {
        // Child 0 of the menu is its tab bar; child i of the bar is tab i.
        return (ViewGroup) menu.getChildAt(0);
    }

    public static List<String> tabTexts(Activity activity, int menuId) {
        return texts(tabs((DropDownMenu) activity.findViewById(menuId)));
    }

    /** Opens the tab and gives its popup view. */
    public static View openTab(Activity activity, int menuId, int tab) {
        DropDownMenu menu = (DropDownMenu) activity.findViewById(menuId);
        tabs(menu).getChildAt(tab).performClick();
        ViewGroup container = (ViewGroup) menu.getChildAt(2);
        // Child 2 of the menu is the container, and its child 2 holds the popups in tab order.
        return ((ViewGroup) container.getChildAt(2)).getChildAt(tab);
    }

    /** The items of a list popup. */
    public static List<String> items(Activity activity, int menuId, int tab) {
        ListView popup = (ListView) openTab(activity, menuId, tab);
        ((DropDownMenu) activity.findViewById(menuId)).closeMenu();
        // The menu is closed again after opening; the popup's adapter can still be read while it
        // is hidden.
        List<String> items = new ArrayList<>();
        for (int i = 0; i < popup.getAdapter().getCount(); i++) {
            // Only the first text of each item is kept.
            items.add(texts(popup.getAdapter().getView(i, null, popup)).get(0));
        }
        return items;
    }

    /** Opens the tab and picks an item of its list. */
    public static void pick(Activity activity, int menuId, int tab, int position) {
        ((ListView) openTab(activity, menuId, tab)).performItemClick(null, position, position);
    }

    /** The type groups of a grid popup (or a screen's group layout): each title, then its items. */
    public static List<List<String>> groups(ViewGroup groupLayout) {
        List<List<String>> groups = new ArrayList<>();
        for (int i = 0; i < groupLayout.getChildCount(); i++) {
            List<String> group = new ArrayList<>();
            View item = groupLayout.getChildAt(i);
            // Each group item needs a title and a grid, or the lookups return null.
            group.add(((TextView) item.findViewById(R.id.text_screen_item)).getText().toString());
            GridView grid = (GridView) item.findViewById(R.id.gridView_screenItem);
            for (int j = 0; j < grid.getAdapter().getCount(); j++) {
                group.add(texts(grid.getAdapter().getView(j, null, grid)).get(0));
            }
            groups.add(group);
        }
        return groups;
    }

    /** Taps an item of a group's grid. */
    public static void tapGrid(ViewGroup groupLayout, int group, int position) {
        AdapterView<?> grid = (AdapterView<?>) groupLayout.getChildAt(group).findViewById(R.id.gridView_screenItem);
        grid.performItemClick(null, position, position);
    }

    /** Opens the grid tab and gives its group layout. */
    public static ViewGroup gridTab(Activity activity, int menuId, int tab) {
        return (ViewGroup) openTab(activity, menuId, tab).findViewById(R.id.findServiceTypeLayout);
    }

    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Unlike ScreenTest.texts, this keeps empty texts and views that are not visible.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
