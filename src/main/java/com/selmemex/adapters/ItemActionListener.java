/*
 * Receives a row's position, an index inside that row (the option index, or 0) and the clicked
 * view.
 */
package com.selmemex.adapters;

import android.view.View;

public interface ItemActionListener {
   void onItemClick(int parentPosition, int position, View v);
}
