// Stand-in for GSYVideoPlayer (not served by any registry): no video playback here, so there is nothing to pause, resume or leave full screen.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;

public class GSYVideoManager {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private final IPlayerManager player = new IPlayerManager() {
        @Override
        public void start() {
        }

        @Override
        public void stop() {
        }
    };

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public IPlayerManager getPlayer() {
        return player;
    }

    public static void onPause() {
    }

    public static void onResume() {
    }

    public static void onResume(boolean seek) {
    }

    /** No player goes full screen here, so Back is never taken. */
    public static boolean backFromWindowFull(Context context) {
        return false;
    }

    public static void releaseAllVideos() {
    }
}
