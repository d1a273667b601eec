// Stand-in for OnBackPressedCallback.
package androidx.activity;

import java.util.ArrayList;

public class OnBackPressedCallback {
   /**
    * Direct writes skip the enabled-changed hook, unlike the androidx setter.
    */
   public boolean isEnabled;
   public final ArrayList cancellables = new ArrayList();
   public Runnable enabledChangedCallback;

   public OnBackPressedCallback(boolean enabled) { isEnabled = enabled; }
   public void setEnabled(boolean enabled) { isEnabled = enabled; if (enabledChangedCallback != null) enabledChangedCallback.run(); }
}
