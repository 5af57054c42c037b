/*
 * Holds one pending pair of transition animation ids in static fields shared across the app. set
 * overwrites the pair and clear resets both to 0.
 */
package com.home.renthouse.utils;

/**
 * 页面切换动画：set保存动画id，BaseFragmentActivity在onPause中应用并清除
 */
public class AnimCommon {

    /**
     * 0 is the cleared state, meaning no animation is pending.
     */
    public static int in = 0;
    public static int out = 0;

    public static void set(int enterAnim, int exitAnim) {
        in = enterAnim;
        out = exitAnim;
    }

    public static void clear() {
        in = 0;
        out = 0;
    }
}
