// Stand-in for LifecycleRegistry: a state change tells observers each event on the way.
package androidx.lifecycle;

import java.util.ArrayList;

public class LifecycleRegistry extends Lifecycle {
   private final LifecycleOwner owner;
   private State state = State.INITIALIZED;
   private final ArrayList<LifecycleObserver> list = new ArrayList<>();

   public LifecycleRegistry(LifecycleOwner owner) { this.owner = owner; }
   /**
    * A new observer gets no catch-up events here, whereas LifecycleRegistry replays events up to
    * the current state on addObserver.
    */
   public void addObserver(LifecycleObserver o) { list.add(o); }
   public void removeObserver(LifecycleObserver o) { list.remove(o); }
   public State getCurrentState() { return state; }

   public void setCurrentState(State next) {
      while (state != next) {
         Event e = state.compareTo(next) < 0 ? Event.upFrom(state) : Event.downFrom(state);
         state = e.getTargetState();
         for (LifecycleObserver o : new ArrayList<>(list)) ((LifecycleEventObserver) o).onStateChanged(owner, e);
      }
   }
}
