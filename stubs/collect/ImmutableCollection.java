// Stand-in for the collections library's immutable collection factory (outside code): only the members this app calls.
package collect;

public final class ImmutableCollection {
	private ImmutableCollection() {
	}

	/** A one-item immutable list. */
	public static <E> ImmutableList<E> of(E item) {
		if (item == null) {
			throw new NullPointerException("ImmutableList cannot hold null");
		}
		return new ImmutableList<>(new Object[]{item});
	}
}
