package com.yuntongxun.plugin.im.ui.chatting;

import android.widget.ImageView;

/**
 * A sight (short video) view in the conversation.
 */
public interface ISight {

    void setSightUrl(String uri);

    void setSightThumbnail(String url);

    ImageView getSightThumbnailView();

    void setMaskResource(int resource);

    void setSightBackgroundResource(int resource);
}
