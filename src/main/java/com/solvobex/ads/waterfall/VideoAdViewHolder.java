/*
 * Caches the views of the video feed-ad layout so getVideoView and bindData can fill them.
 */
package com.solvobex.ads.waterfall;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

class VideoAdViewHolder {

    /**
     * 显示数据用的view
     */
    TextView mTitle;
    TextView mDescription;

    /**
     * 监听创意区域点击或点击下载按钮事件的view
     */
    Button mCreativeButton;

    /**
     * 视频容器，用于展示视频和大图
     */
    FrameLayout videoView;
}
