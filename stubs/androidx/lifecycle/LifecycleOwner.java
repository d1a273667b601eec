// Stand-in for LifecycleOwner.
package androidx.lifecycle;

public interface LifecycleOwner { Lifecycle getLifecycle(); }
