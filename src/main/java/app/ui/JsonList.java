/*
 * Holds an ordered list of JsonItem values, storing null as NullItem.INSTANCE whether it arrives
 * through addString or addElement. The scalar accessors unwrap a list of exactly one element by
 * delegating to it and throw IllegalStateException for any other size. copy builds a deep copy
 * element by element, and equality and hashing follow the element list.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Represents a Json Array
 *
 */
public final class JsonList extends JsonItem implements Iterable {
	public final ArrayList elements;

	public JsonList() {
		this.elements = new ArrayList();
	}

	public JsonList(int capacity) {
		this.elements = new ArrayList(capacity);
	}

	public void addString(String text) {
		ArrayList list;
		JsonItem item;
		if (text == null) {
			list = this.elements;
			item = NullItem.INSTANCE;
			list.add(item);
		} else {
			list = this.elements;
			item = new TextItem(text);
			list.add(item);
		}

	}

	@Override
	public JsonItem copy() {
		ArrayList list = this.elements;
		if (!list.isEmpty()) {
			JsonList result = new JsonList(list.size());
			Iterator iterator = list.iterator();

			while(iterator.hasNext()) {
				result.addElement(((JsonItem)iterator.next()).copy());
			}

			return result;
		} else {
			return new JsonList();
		}
	}

	@Override
	public boolean asBoolean() {
		ArrayList list = this.elements;
		// Size rule shared by every scalar accessor: a one-element list answers as its element,
		// while an empty or two-element list throws.
		if (list.size() == 1) {
			return ((JsonItem)list.get(0)).asBoolean();
		} else {
			throw new IllegalStateException();
		}
	}

	@Override
	public double asDouble() {
		ArrayList list = this.elements;
		if (list.size() == 1) {
			return ((JsonItem)list.get(0)).asDouble();
		} else {
			throw new IllegalStateException();
		}
	}

	@Override
	public boolean equals(Object other) {
		// Order-sensitive: [a, b] and [b, a] are unequal, consistent with hashCode taken from the
		// same list.
		return other == this || other instanceof JsonList && ((JsonList)other).elements.equals(this.elements);
	}

	@Override
	public long asLong() {
		ArrayList list = this.elements;
		if (list.size() == 1) {
			return ((JsonItem)list.get(0)).asLong();
		} else {
			throw new IllegalStateException();
		}
	}

	@Override
	public Number asNumber() {
		ArrayList list = this.elements;
		if (list.size() == 1) {
			return ((JsonItem)list.get(0)).asNumber();
		} else {
			throw new IllegalStateException();
		}
	}

	@Override
	public int hashCode() {
		return this.elements.hashCode();
	}

	@Override
	public String asString() {
		ArrayList list = this.elements;
		if (list.size() == 1) {
			return ((JsonItem)list.get(0)).asString();
		} else {
			throw new IllegalStateException();
		}
	}

	@Override
	public Iterator iterator() {
		// Returns the backing list's iterator, so remove through it changes this list.
		return this.elements.iterator();
	}

	public void addElement(JsonItem item) {
		if (item == null) {
			item = NullItem.INSTANCE;
		}

		this.elements.add(item);
	}

	public JsonItem getElement(int index) {
		return (JsonItem)this.elements.get(index);
	}
}
