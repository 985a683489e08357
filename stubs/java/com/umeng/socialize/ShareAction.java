/*
 * Stand-in for the share service's share action. Nothing leaves the device: share() records the
 * action in lastShared and answers the callback's onResult on the main thread. open() shows no
 * board; a test picks a platform on the open board with choose(platform).
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ShareAction {

    /** The last action that share() sent (null until then); tests read and may reset it. */
    public static ShareAction lastShared;

    /** The action whose board is open (null when none); set by open(), cleared by close(). */
    public static ShareAction openBoard;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** What was set on this action (read by tests). */
    public String text;
    public String title;
    public String targetUrl;
    public UMImage media;
    public SHARE_MEDIA platform;
    public List<SHARE_MEDIA> displayList = Collections.emptyList();

    private UMShareListener mCallback;
    private ShareBoardlistener mBoardListener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList = Arrays.asList(platforms);
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        mBoardListener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        mCallback = callback;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        this.targetUrl = url;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    /** "Opens" the share board: it becomes openBoard, for choose() to pick from. */
    public void open(ShareBoardConfig config) {
        // The config is ignored in this stub, while the library draws the board with it.
        openBoard = this;
    }

    public void close() {
        if (openBoard == this) {
            openBoard = null;
        }
    }

    /**
     * Sends the action: records it in lastShared and calls the callback's onResult(platform) on
     * the main thread (onError if no platform was set, and then nothing is recorded).
     */
    public void share() {
        final UMShareListener callback = mCallback;
        final SHARE_MEDIA target = platform;
        if (target != null) {
            lastShared = this;
        }
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    callback.onResult(target);
                } else {
                    callback.onError(null, new IllegalStateException("no platform set"));
                }
            }
        });
    }

    /**
     * Acts as the user tapping a platform on the open board: the board closes, then the board
     * click callback gets the platform, or (without one) the board's own action is shared to it.
     * Returns false, doing nothing, when no board is open or its display list leaves the platform out.
     */
    public static boolean choose(SHARE_MEDIA platform) {
        ShareAction board = openBoard;
        if (board == null
                || (!board.displayList.isEmpty() && !board.displayList.contains(platform))) {
            return false;
        }
        openBoard = null;
        if (board.mBoardListener != null) {
            board.mBoardListener.onclick(new SnsPlatform(), platform);
        } else {
            board.setPlatform(platform).share();
        }
        return true;
    }
}
