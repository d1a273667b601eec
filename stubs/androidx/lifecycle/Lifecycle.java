// Stand-in for Lifecycle.
package androidx.lifecycle;

public abstract class Lifecycle {
   public interface Observer { void onStateChanged(n_2 state); }
   public abstract void addObserver(Observer o);
   public abstract void removeObserver(Observer o);
}
