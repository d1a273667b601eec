// Stand-in for Fragment.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.*;

public class Fragment {
   public boolean mCalled;
   public View view;
   public Activity host;
   public Bundle args;

   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) { return null; }
   /**
    * Takes no arguments, unlike androidx's onViewCreated(View, Bundle).
    */
   public void onViewCreated() {}
   public void onResume() { mCalled = true; }
   public Activity getActivity() { return host; }
   public Context getContext() { return host; }
   public void setArguments(Bundle args) { this.args = args; }
}
