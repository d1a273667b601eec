// Stand-in for FragmentManager: d is the back stack.
package androidx.fragment.app;

import android.app.Activity;
import android.os.*;
import android.view.ViewGroup;
import androidx.activity.OnBackPressedDispatcher;
import java.util.ArrayList;

public class FragmentManager {
   public final ArrayList d = new ArrayList();
   public final BackCallback h;
   public final OnBackPressedDispatcher g;
   private final Activity host;
   private final ArrayList<Runnable> ops = new ArrayList<>();

   public FragmentManager(Activity host, OnBackPressedDispatcher dispatcher) {
      this.host = host;
      g = dispatcher;
      g.b(h = new BackCallback(this, 0));
   }

   public void show(int containerId, Fragment f) {
      f.host = host;
      ViewGroup c = host.findViewById(containerId);
      f.view = f.onCreateView(host.getLayoutInflater(), c, null);
      c.addView(f.view);
      d.add(f);
      h.setEnabled(true);
      f.B();
      f.x();
   }

   public void v(PopBackStackState op, boolean allowStateLoss) {
      ops.add(op);
      new Handler(Looper.getMainLooper()).post(() -> x(true));
   }

   public boolean x(boolean force) {
      ArrayList<Runnable> run = new ArrayList<>(ops);
      ops.clear();
      run.forEach(Runnable::run);
      return !run.isEmpty();
   }

   public void N() {
      if (d.isEmpty()) return;
      Fragment f = (Fragment) d.remove(d.size() - 1);
      ((ViewGroup) f.view.getParent()).removeView(f.view);
      if (!d.isEmpty()) ((Fragment) d.get(d.size() - 1)).x();
      h.setEnabled(!d.isEmpty());
   }
}
