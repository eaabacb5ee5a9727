// Stand-in for the ads SDK's ad request (outside code): only the members this app calls.
package ads;

public class AdRequest {
    public AdRequest(Builder builder) {
    }

    public static class Builder {
        public Builder() {
        }
    }
}
