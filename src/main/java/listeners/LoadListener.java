/*
 * Callback with one method, onReady, to signal that loading has finished.
 */
package listeners;

public interface LoadListener {
   void onReady();
}
