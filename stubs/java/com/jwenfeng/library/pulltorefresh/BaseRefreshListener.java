// Stand-in for the pull-to-refresh library com.jwenfeng.library.pulltorefresh (not served).
package com.jwenfeng.library.pulltorefresh;

/** What a {@link PullToRefreshLayout} calls when its content is pulled down or up. */
public interface BaseRefreshListener {

    /** The content was pulled down past the trigger: reload it, then call finishRefresh(). */
    void refresh();

    /** The content was pulled up past its end: load the next page, then call finishLoadMore(). */
    void loadMore();
}
