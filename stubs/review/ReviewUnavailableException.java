// Stand-in for the Play review library's "review not available" error (outside code): only the members this app calls.
package review;

/** The Play Store review service cannot be reached. */
public class ReviewUnavailableException extends Exception {
	public ReviewUnavailableException() {
		super("The Play Store review service is not available");
	}

	public ReviewUnavailableException(String message) {
		super(message);
	}
}
