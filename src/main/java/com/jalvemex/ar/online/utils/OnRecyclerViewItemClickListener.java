/*
 * Callback receiving the clicked row view and its position.
 */
package com.jalvemex.ar.online.utils;

import android.view.View;

/**
 * RecyclerView条目点击
 */
public interface OnRecyclerViewItemClickListener {

    void onItemClick(View view, int position);
}
