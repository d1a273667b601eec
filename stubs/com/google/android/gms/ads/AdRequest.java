// Stand-in for an ad request.
package com.google.android.gms.ads;

public class AdRequest {
   public final android.os.Bundle payload = new android.os.Bundle();
}
