// Stand-in for the ads SDK's load error (outside code): only the members this app calls.
package ads;

public class AdLoadError {
    /** The message. */
    public final String message;

    public AdLoadError(String message) {
        this.message = message;
    }
}
