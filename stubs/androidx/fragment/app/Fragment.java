// Stand-in for Fragment.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.*;

public class Fragment {
   public boolean O;
   public View view;
   public Activity host;
   public Bundle args;

   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) { return null; }
   public void B() {}
   public void x() { O = true; }
   public Activity e() { return host; }
   public Context g() { return host; }
   public void I(Bundle args) { this.args = args; }
}
