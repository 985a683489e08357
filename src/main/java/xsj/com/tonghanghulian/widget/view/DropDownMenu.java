package xsj.com.tonghanghulian.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import xsj.com.tonghanghulian.R;

/**
 * 下拉筛选菜单: a tab bar over the content view; a tab opens its popup view over the content.
 * Children, in order: 0 the tab bar (a LinearLayout whose child i is the TextView of tab i; a
 * click opens that tab, a second click closes it), 1 a divider line, 2 a FrameLayout holding
 * the content view (child 0), the grey mask that closes the menu (child 1) and the popup holder
 * (child 2, whose child i is popup view i, shown only while tab i is open).
 */
public class DropDownMenu extends LinearLayout {

    private LinearLayout tabMenuView;
    private FrameLayout containerView;
    private FrameLayout popupMenuViews;
    private View maskView;
    /** The open tab, -1 when the menu is closed. */
    private int current_tab_position = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(getResources().getColor(R.color.white));
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));

        View line = new View(context);
        line.setBackgroundColor(getResources().getColor(R.color.background));
        // This height is 1 pixel, not 1 dp, so the line stays one pixel thick at every density.
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // Both holders are emptied and the open tab is reset, so a second call starts with the
        // menu closed. Without the reset, switchMenu would compare against an index from the old
        // tabs.
        tabMenuView.removeAllViews();
        containerView.removeAllViews();
        current_tab_position = -1;

        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts.get(i), i);
        }
        // The child order matters: content 0, mask 1, popups 2. A FrameLayout draws later children
        // on top, so the mask covers the content and the popups sit over the mask. ListScreen
        // reads the popup holder as child 2.
        containerView.addView(contentView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        maskView = new View(getContext());
        maskView.setBackgroundColor(0x88888888);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        maskView.setVisibility(GONE);
        containerView.addView(maskView, 1, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setBackgroundColor(getResources().getColor(R.color.white));
        popupMenuViews.setVisibility(GONE);
        containerView.addView(popupMenuViews, 2, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Popup i belongs to tab i. switchMenu calls popupMenuViews.getChildAt(i) for every tab,
        // so popupViews needs at least as many views as tabTexts has texts. Otherwise opening a
        // tab ends in a NullPointerException.
        for (int i = 0; i < popupViews.size(); i++) {
            View popup = popupViews.get(i);
            popup.setVisibility(GONE);
            popupMenuViews.addView(popup, i, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void addTab(String text, final int index) {
        final TextView tab = new TextView(getContext());
        tab.setSingleLine();
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setTextColor(getResources().getColor(R.color.drop_down_unselected));
        tab.setText(text);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu(index);
            }
        });
        // A width of 0 with weight 1 splits the bar equally: with 4 tabs, each gets a quarter of
        // the width.
        tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
    }

    /** Opens the tab, or closes the menu when the tab is already open. */
    private void switchMenu(int index) {
        // A second tap on the open tab closes the menu instead of reopening it.
        if (current_tab_position == index) {
            closeMenu();
            return;
        }
        // Every tab and popup is reset, not only the new one, so the tab opened before is
        // recoloured and its popup hidden.
        for (int i = 0; i < tabMenuView.getChildCount(); i++) {
            boolean open = i == index;
            ((TextView) tabMenuView.getChildAt(i)).setTextColor(getResources().getColor(
                    open ? R.color.drop_down_selected : R.color.drop_down_unselected));
            popupMenuViews.getChildAt(i).setVisibility(open ? VISIBLE : GONE);
        }
        popupMenuViews.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
        current_tab_position = index;
    }

    /** Sets the text of the open tab. */
    public void setTabText(String text) {
        // With the menu closed (-1) the call does nothing.
        if (current_tab_position != -1) {
            ((TextView) tabMenuView.getChildAt(current_tab_position)).setText(text);
        }
    }

    public boolean isShowing() {
        return current_tab_position != -1;
    }

    public void closeMenu() {
        // Closing an already closed menu does nothing, so the mask and back key may both call this
        // safely.
        if (current_tab_position != -1) {
            ((TextView) tabMenuView.getChildAt(current_tab_position)).setTextColor(
                    getResources().getColor(R.color.drop_down_unselected));
            popupMenuViews.getChildAt(current_tab_position).setVisibility(GONE);
            popupMenuViews.setVisibility(GONE);
            maskView.setVisibility(GONE);
            current_tab_position = -1;
        }
    }

    /**
     * The value is scaled by the screen density and truncated: 44 dp at density 1.5 gives 66 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
