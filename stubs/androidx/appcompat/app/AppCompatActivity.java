// Stand-in for AppCompatActivity.
package androidx.appcompat.app;

import android.app.Activity;
import android.os.*;
import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.*;
import androidx.lifecycle.Lifecycle.State;

public class AppCompatActivity extends Activity implements LifecycleOwner {
   private final LifecycleRegistry lc = new LifecycleRegistry(this);
   private final OnBackPressedDispatcher d = new OnBackPressedDispatcher(() -> super.onBackPressed());
   private FragmentManager fm;

   protected void onCreate(Bundle b) {
      super.onCreate(b);
      fm = new FragmentManager(this, d);
      if (Build.VERSION.SDK_INT >= 33) { d.invokedDispatcher = getOnBackInvokedDispatcher(); d.updateBackInvokedCallbackState(d.hasEnabledCallbacks); }
      lc.setCurrentState(State.CREATED);
   }

   /**
    * Only create, start and destroy move the lifecycle here, so it never reaches RESUMED. androidx
    * also moves it on resume, pause and stop.
    */
   protected void onStart() { super.onStart(); lc.setCurrentState(State.STARTED); }
   protected void onDestroy() { lc.setCurrentState(State.DESTROYED); super.onDestroy(); }
   public Lifecycle getLifecycle() { return lc; }
   public OnBackPressedDispatcher getOnBackPressedDispatcher() { return d; }
   public FragmentManager getSupportFragmentManager() { return fm; }
   public void onBackPressed() { d.onBackPressed(); }
}
