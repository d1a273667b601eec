// Stand-in for a native ad.
package adcore;

public class NativeAd {
    public final String headline;

    public NativeAd(String headline) { this.headline = headline; }
}
