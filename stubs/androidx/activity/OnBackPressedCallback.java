// Stand-in for OnBackPressedCallback: a enabled, b cancellables.
package androidx.activity;

import java.util.ArrayList;

public class OnBackPressedCallback {
   public boolean a;
   public final ArrayList b = new ArrayList();
   public Runnable c;

   public OnBackPressedCallback(boolean enabled) { a = enabled; }
   public void setEnabled(boolean enabled) { a = enabled; if (c != null) c.run(); }
}
