package com.gartevel.live.third.netease.video.constant;

/**
 * 定义播放器相关常量
 */
public class VideoConstant {

    /**
     * Init with int, input integer in the java code
     * The screen may have black edges, the edge color is consistent with the video background color
     */
    public static final int VIDEO_SCALING_MODE_NONE = 0;
    /**
     * Init with int, input integer in the java code
     * Scale the content to fit the view bounds while maintaining the aspect ration.
     * The screen may have black edges, the edge color is consistent with the video background color
     */
    public static final int VIDEO_SCALING_MODE_FIT = 1;
    /**
     * Init with int, input integer in the java code, will border and content color with black
     * Content may be cropped, but will display black boundaries
     */
    public static final int VIDEO_SCALING_MODE_FILL_BLACK = 2;
    /**
     *  Init with int, input integer in the java code, either edge and content color have to add the video background color
     * Content may be filled entire display. Content may be cropped
     */
    public static final int VIDEO_SCALING_MODE_FILL_SCALE = 3;
}
