/*
 * Plain holder for one opus's id, display name and image URL.
 */
package unnamed;

public final class OpusItem4 {
    public String opusId;
    public String opusName;
    public String opusUrl;

    public OpusItem4(HomeActivity activity) {
    }
}
