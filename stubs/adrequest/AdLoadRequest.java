// Stand-in for an ad request.
package adrequest;

public class AdLoadRequest {
   public final android.os.Bundle payload = new android.os.Bundle();
}
