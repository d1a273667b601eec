/*
 * InputAdapter calls onReady after its last row first binds, and onFinish on the keyboard's done
 * action.
 */
package com.selmemex.adapters;

public interface AdapterListener {
   void onReady();

   void onFinish();
}
