// Stand-in for the collections library's immutable list (outside code): only the members this app calls.
package collect;

import java.util.AbstractList;
import java.util.Collection;

public final class ImmutableList<E> extends AbstractList<E> {
	private final Object[] items;

	ImmutableList(Object[] items) {
		this.items = items;
	}

	@SuppressWarnings("unchecked")
	public static <E> ImmutableList<E> copyOf(Collection<? extends E> collection) {
		if (collection instanceof ImmutableList) {
			return (ImmutableList<E>) collection;
		}
		Object[] items = collection.toArray();
		for (Object item : items) {
			if (item == null) {
				throw new NullPointerException("ImmutableList cannot hold null");
			}
		}
		return new ImmutableList<>(items);
	}

	@Override
	@SuppressWarnings("unchecked")
	public E get(int index) {
		return (E) items[index];
	}

	@Override
	public int size() {
		return items.length;
	}

	@Override
	public ImmutableListIterator<E> listIterator(int index) {
		return new ImmutableListIterator<>(this, index);
	}
}
