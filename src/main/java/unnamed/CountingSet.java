/*
 * Multiset that stores each distinct element once in a map, paired with a mutable Count of how
 * many times it occurs. size tracks the total number of occurrences. Every mutating method except
 * the iterator's remove bumps modCount, so live iterators fail fast. Iteration, toArray and
 * toString expand or report each key by its count. containsAll and retainAll wrap plain
 * collections in CountingSetView so both sides compare by count. The static accessors at the end
 * give the anonymous iterator access to the private state.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A collection that keeps a count for each distinct element.
 */
public abstract class CountingSet implements CountMultiset {

    /**
     * Maps each element to its Count. A key is removed as soon as its count would reach zero, so
     * no entry holds zero.
     */
    private transient Map counts;
    private transient int modCount;
    /**
     * Sum of all counts, kept in step by every add and remove.
     */
    public int size;
    private transient Set elementSet;

    public CountingSet() {
        size = 0;
    }

    /**
     * The given map is used directly as the backing store.
     */
    public CountingSet(final Map counts) {
        size = 0;
        this.counts = counts;
    }

    public final int size() {
        return size;
    }

    public final boolean isEmpty() {
        // Checks the map rather than size. The two agree because no entry holds a zero count.
        return counts.isEmpty();
    }

    /**
     * Returns 0 for an element that is absent.
     */
    public final int getCount(final Object obj) {
        int count = 0;
        final Count wrapper;
        if ((wrapper = (Count)counts.get(obj)) != null)
            count = wrapper.count;
        return count;
    }

    public final boolean contains(final Object obj) {
        return counts.containsKey(obj);
    }

    public final boolean containsAll(final Collection c) {
        final CountMultiset c_;
        if (c instanceof CountMultiset)
            c_ = (CountMultiset)c;
        else
            c_ = new CountingSetView(c);
        return containsAllCounts(c_);
    }

    /**
     * True when every element of c occurs here at least as often. Every element is checked, even
     * after a mismatch.
     */
    public final boolean containsAllCounts(final CountMultiset c) {
        boolean result = true;
        for (final Iterator iterator_ = c.elementSet().iterator(); iterator_.hasNext();) {
            final Object obj;
            boolean result_ = getCount(obj = iterator_.next()) >= c.getCount(obj);
            result = result && result_;
        }
        return result;
    }

    public final Iterator iterator() {
        final Iterator iterator;
        iterator = new Iterator() {

            private CountingSet owner = CountingSet.this;

            private Iterator entries = CountingSet.counts(CountingSet.this).entrySet().iterator();

            private Map.Entry current = null;

            // Occurrences of current's key still to return. next moves to the following entry when
            // this reaches 0.
            private int remaining = 0;

            // Captured once. Any later mutation through the set's own methods makes next and
            // remove throw.
            private final int expectedModCount = CountingSet.modCount(CountingSet.this);

            private boolean canRemove = false;

            public final boolean hasNext() {
                // More remains while the current key has repeats left or another entry exists.
                return remaining <= 0 && !entries.hasNext() ? false : true;
            }

            public final Object next() {
                if (CountingSet.modCount(owner) != expectedModCount)
                    throw new ConcurrentModificationException();
                if (remaining == 0) {
                    // Example: counts {a=2, b=1} yield a, a, b.
                    current = (Map.Entry)entries.next();
                    remaining = ((Count)current.getValue()).count;
                }
                canRemove = true;
                remaining--;
                return current.getKey();
            }

            public final void remove() {
                if (CountingSet.modCount(owner) != expectedModCount)
                    throw new ConcurrentModificationException();
                if (!canRemove)
                    throw new IllegalStateException();
                final Count wrapper;
                // Removing the last occurrence drops the whole entry through the map iterator, so
                // the walk continues correctly. modCount is left unchanged, so this iterator keeps
                // working.
                if ((wrapper = (Count)current.getValue()).count > 1) {
                    wrapper.count--;
                } else {
                entries.remove();
                                }
                CountingSet.decrementSize(owner);
                // Allows only one remove per call to next.
                canRemove = false;
            }
        };
        return iterator;
    }

    public final boolean add(final Object obj) {
        return addCount(obj, 1);
    }

    /**
     * Returns true only when obj was absent; adding to an existing key grows its count and returns
     * false. Example: add(a) then addCount(a, 3) gives count 4 and size 4, returning true then
     * false. A count of 0 or less changes nothing except modCount.
     */
    public final boolean addCount(final Object obj, final int count) {
        modCount++;
        final boolean addResult;
        if (count > 0) {
            Count wrapper = (Count)counts.get(obj);
            size += count;
            if (wrapper == null) {
                counts.put(obj, new Count(count));
                addResult = true;
            } else {
                wrapper.count += count;
                addResult = false;
            }
        } else {
            addResult = false;
        }
        return addResult;
    }

    /**
     * The result is true only if some element was new, not whenever a count grew.
     */
    public final boolean addAll(final Collection c) {
        boolean result = false;
        for (final Iterator iterator_ = c.iterator(); iterator_.hasNext();) {
            final Object obj;
            boolean result_ = add(obj = iterator_.next());
            result = result || result_;
        }
        return result;
    }

    public final void clear() {
        modCount++;
        counts.clear();
        size = 0;
    }

    /**
     * Drops every occurrence of obj at once, lowering size by its whole count.
     */
    public final boolean remove(final Object obj) {
        final Count wrapper;
        if ((wrapper = (Count)counts.get(obj)) == null)
            return false;
        modCount++;
        counts.remove(obj);
        size -= wrapper.count;
        return true;
    }

    /**
     * Example: with a count of 3, removeCount 2 leaves 1 and lowers size by 2. removeCount 5
     * removes the key and lowers size by 3, not 5.
     */
    public final boolean removeCount(final Object obj, final int count) {
        final Count wrapper;
        if ((wrapper = (Count)counts.get(obj)) == null)
            return false;
        if (count <= 0)
            return false;
        modCount++;
        if (count < wrapper.count) {
            wrapper.count -= count;
            size -= count;
        } else {
            counts.remove(obj);
            size -= wrapper.count;
        }
        return true;
    }

    /**
     * Removes one occurrence per element that c's iterator yields, so an element listed twice
     * loses two. A null c removes nothing.
     */
    public final boolean removeAll(final Collection c) {
        boolean result = false;
        if (c != null)
            for (final Iterator iterator_ = c.iterator(); iterator_.hasNext();) {
                final Object obj;
                boolean result_ = removeCount(obj = iterator_.next(), 1);
                result = result || result_;
            }
        return result;
    }

    public final boolean retainAll(final Collection c) {
        final CountMultiset c_;
        if (c instanceof CountMultiset)
            c_ = (CountMultiset)c;
        else
            c_ = new CountingSetView(c);
        return retainCounts(c_);
    }

    /**
     * Removal counts are gathered into tmp and applied after the loop, because elementSet is a
     * live view of the map being walked.
     */
    public final boolean retainCounts(final CountMultiset c) {
        boolean result = false;
        final CountingSetView tmp = new CountingSetView();
        for (final Iterator iterator_ = elementSet().iterator(); iterator_.hasNext();) {
            final Object obj;
            final int count = getCount(obj = iterator_.next());
            final int count_ = c.getCount(obj);
            final CountingSetView tmp_ = tmp;
            final Object obj_ = obj;
            // Remove everything above the other collection's count:
            final int count__ = 1 <= count_ ? (count_ <= count ? count - count_ : 0) : count;
            tmp_.addCount(obj_, count__);
        }
        if (!tmp.isEmpty())
            result = removeAll(tmp);
        return result;
    }

    public final Object[] toArray() {
        // Sized by size, which must equal the sum of counts for the fill loop to end exactly at
        // the array's end.
        final Object[] array = new Object[size];
        int index = 0;
        for (final Iterator iterator_ = counts.keySet().iterator(); iterator_.hasNext();) {
            final Object obj = iterator_.next();
            for (int count = getCount(obj); count > 0; count--)
                array[index++] = obj;
        }
        return array;
    }

    public final Object[] toArray(Object[] array) {
        final int size = this.size;
        if (array.length < size)
            array = (Object[])Array.newInstance(array.getClass().getComponentType(), size);
        int index = 0;
        for (final Iterator iterator_ = counts.keySet().iterator(); iterator_.hasNext();) {
            int count;
            final Object obj;
            for (
            count = getCount(obj = iterator_.next()); count > 0; count--) {
                array[index++] = obj;
            }
        }
        if (array.length > size)
            array[size] = null;
        return array;
    }

    public final Set elementSet() {
        // Created once and cached. As an unmodifiable view of keySet, it reflects later changes
        // but rejects changes made through it.
        if (elementSet == null)
            elementSet = java.util.Collections.unmodifiableSet(counts.keySet());
        return elementSet;
    }

    public boolean equals(final Object obj) {
        boolean result = true;
        if (obj == this)
            result = true;
        else if (!(obj instanceof CountMultiset)) {
            result = false;
        } else {
            final CountMultiset multiset;
            // Equal sizes plus an equal count for every key here suffice, provided the other
            // side's size is the sum of its counts: any extra element there would push its size
            // above ours.
            if ((multiset = (CountMultiset)obj).size() != size)
                result = false;
            else
                for (final Iterator iterator_ = counts.keySet().iterator(); iterator_.hasNext();) {
                    final Object key = iterator_.next();
                    if (multiset.getCount(key) != getCount(key)) {
                        result = false;
                        break;
                    }
                }
        }
        return result;
    }

    public int hashCode() {
        int hash = 0;
        for (final Iterator iterator_ = counts.entrySet().iterator(); iterator_.hasNext();) {
            final Map.Entry entry;
            final Object obj = (entry = (Map.Entry)iterator_.next()).getKey();
            final Count wrapper = (Count)entry.getValue();
            // Each entry adds its key's hash XOR its count, so the total does not depend on map
            // order.
            hash += (obj == null ? 0 : obj.hashCode()) ^ wrapper.count;
        }
        return hash;
    }

    /**
     * Each distinct element is written as count:element, for example [2:a,1:b].
     */
    public String toString() {
        String result;
        if (size == 0) {
            result = "[]";
        } else {
            final StringBuffer buffer;
            (buffer = new StringBuffer()).append('[');
            final Iterator iterator_ = elementSet().iterator();
            while (iterator_.hasNext()) {
                final Object obj = iterator_.next();
                buffer.append(getCount(obj));
                buffer.append(':');
                buffer.append(obj);
                if (!iterator_.hasNext())
                    continue;
                buffer.append(',');
            }
            buffer.append(']');
            result = buffer.toString();
        }
        return result;
    }

    public static Map counts(final CountingSet set) {
        return set.counts;
    }

    public static int modCount(final CountingSet set) {
        return set.modCount;
    }

    public static int decrementSize(final CountingSet set) {
        // Post-decrement, so it returns the size before the decrement.
        return set.size--;
    }

}

/**
 * A simple object for wrapping the count value.
 */
final class Count {

    public int count;

    public Count(final int i) {
        count = i;
    }

    /**
     * Two wrappers are equal when they hold the same count, whatever element they belong to.
     */
    public final boolean equals(final Object obj) {
        boolean result = false;
        if (!(obj instanceof Count)) {
            result = false;
        } else if (((Count)obj).count == count) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Consistent with equals: equal counts give equal hashes.
     */
    public final int hashCode() {
        return count;
    }
}
