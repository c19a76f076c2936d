/*
 * A single-method callback with no arguments or result.
 */
package com.zalrirex;

public interface OnLoadMoreListener {
    void onLoadMore();
}
