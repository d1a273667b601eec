// Stand-in for LifecycleRegistry: c is the state.
package androidx.lifecycle;

import java.util.ArrayList;

public class LifecycleRegistry extends Lifecycle {
   public n_2 c = n_2.INITIALIZED;
   private final ArrayList<Observer> list = new ArrayList<>();

   public void addObserver(Observer o) { list.add(o); }
   public void removeObserver(Observer o) { list.remove(o); }

   public void setCurrentState(n_2 state) {
      c = state;
      for (Observer o : new ArrayList<>(list)) o.onStateChanged(state);
   }
}
