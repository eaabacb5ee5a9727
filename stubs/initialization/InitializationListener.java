// Stand-in for the ads SDK's initialization-complete listener (outside code): only the members this app calls.
package initialization;

public interface InitializationListener {
    void onInitialized();
}
