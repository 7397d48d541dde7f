/*
 * A ListView without dividers for chat messages, which also keeps two pull flags set by callers.
 */
package com.oblelix.android.app.affairs.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 聊天消息列表：新消息到达时自动滚到底部。
 * 没有下拉刷新/上拉加载的头尾视图，两个开关只记录状态（聊天界面都关闭它们）。
 */
public class MsgListView extends ListView {

    private boolean mPullLoadEnable;
    private boolean mPullRefreshEnable;

    public MsgListView(Context context) {
        this(context, null);
    }

    public MsgListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Normal transcript mode scrolls to the bottom on new data only when the last item was
        // already visible, so reading older messages is not interrupted.
        setTranscriptMode(TRANSCRIPT_MODE_NORMAL);
        setDivider(null);
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
    }
}
