/* Stand-in for the share service's share board look settings: kept, not drawn. */
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {

    public static final int BG_SHAPE_NONE = 0;

    private int mMenuItemBackgroundShape = BG_SHAPE_NONE;

    public void setMenuItemBackgroundShape(int shape) {
        mMenuItemBackgroundShape = shape;
    }
}
