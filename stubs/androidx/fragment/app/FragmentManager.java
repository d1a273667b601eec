// Stand-in for FragmentManager.
package androidx.fragment.app;

import android.app.Activity;
import android.os.*;
import android.view.ViewGroup;
import androidx.activity.OnBackPressedDispatcher;
import java.util.ArrayList;

public class FragmentManager {
   public final ArrayList backStack = new ArrayList();
   public final BackCallback backCallback;
   public final OnBackPressedDispatcher dispatcher;
   private final Activity host;
   private final ArrayList<Runnable> ops = new ArrayList<>();

   public FragmentManager(Activity host, OnBackPressedDispatcher dispatcher) {
      this.host = host;
      this.dispatcher = dispatcher;
      dispatcher.addCancellableCallback(backCallback = new BackCallback(this, 0));
   }

   public void show(int containerId, Fragment f) {
      f.host = host;
      ViewGroup c = host.findViewById(containerId);
      f.view = f.onCreateView(host.getLayoutInflater(), c, null);
      c.addView(f.view);
      backStack.add(f);
      backCallback.setEnabled(true);
      f.onViewCreated();
      f.onResume();
   }

   /**
    * allowStateLoss is ignored, so nothing checks for a saved state; FragmentManager throws
    * IllegalStateException in that case unless allowStateLoss is true.
    */
   public void enqueueAction(PopBackStackState op, boolean allowStateLoss) {
      ops.add(op);
      new Handler(Looper.getMainLooper()).post(() -> execPendingActions(true));
   }

   public void execPendingActions(boolean force) {
      ArrayList<Runnable> run = new ArrayList<>(ops);
      ops.clear();
      run.forEach(Runnable::run);
   }

   public void popBackStackImmediate() {
      if (backStack.isEmpty()) return;
      Fragment f = (Fragment) backStack.remove(backStack.size() - 1);
      ((ViewGroup) f.view.getParent()).removeView(f.view);
      if (!backStack.isEmpty()) ((Fragment) backStack.get(backStack.size() - 1)).onResume();
      backCallback.setEnabled(!backStack.isEmpty());
   }
}
