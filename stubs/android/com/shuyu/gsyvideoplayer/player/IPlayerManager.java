// Stand-in for GSYVideoPlayer (not served by any registry): the media player behind a video view.
package com.shuyu.gsyvideoplayer.player;

public interface IPlayerManager {
    void start();

    void stop();
}
