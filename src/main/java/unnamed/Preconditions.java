/*
 * Static argument and state checks that throw unchecked exceptions when a condition fails, plus
 * small helpers for null-safe equality and boolean logic. The fixed-arity requireNotNull overloads
 * wrap their arguments in an array and funnel into the array form, which reports the one-based
 * position of the first null. Range checks are inclusive at both ends. The class keeps no state.
 */
package unnamed;

import java.util.Arrays;

/**
 * This class provides a set of static methods for defensive runtime checking of
 * arguments, e.g. against nulls, and valid ranges.
 */
public final class Preconditions
{
    public static void requireNotNull(Object a)
    {
        requireNotNull(new Object[] {a});
    }

    public static void requireNotNull(Object a, Object b)
    {
        requireNotNull(new Object[] {a, b});
    }

    public static void requireNotNull(Object a, Object b, Object c)
    {
        requireNotNull(new Object[] {a, b, c});
    }

    public static void requireNotNull(Object a, Object b, Object c, Object d)
    {
        requireNotNull(new Object[] {a, b, c, d});
    }

    /**
     * Passes true, so a null array itself is accepted and only null elements fail.
     */
    public static void requireNotNull(Object[] objects)
    {
        requireNotNull(objects, true);
    }

    /**
     * A null array throws only when nullAllowed is false. Elements are scanned in order, so for
     * (x, null, null) the message names parameter 2.
     */
    public static void requireNotNull(Object[] objects, boolean nullAllowed)
    {
        if(objects == null)
        {
            if(nullAllowed)
            {
                return;
            }
            throw new NullPointerException("Object array is null!");
        }
        for(int index = 0; index < objects.length; index++)
        {
            if(objects[index] == null)
            {
                throw new NullPointerException("Parameter number [" + (index + 1) + "] is null. Verbotten!");
            }
        }
    }

    public static void requireInstance(Class aClass, Object object)
    {
        // The message is concatenated before the check, so the object's toString runs even when
        // the check passes.
        checkInstance(aClass, object, "Object " + object + " is not an instance of " + aClass);
    }

    private static void checkInstance(Class aClass, Object object, String msg)
    {
        assert aClass != null;
        if(!aClass.isInstance(object))
            throw new IllegalArgumentException(msg);
        else
            return;
    }

    public static void requireInRange(int value, int minInclusive)
    {
        // Only the lower bound can ever reject.
        requireInRange(value, minInclusive, Integer.MAX_VALUE);
    }

    public static void requireInRange(int value, int minInclusive, int maxInclusive)
    {
        // For the range [1,5], both 1 and 5 pass, while 0 and 6 throw IllegalArgumentException.
        if(value < minInclusive || value > maxInclusive)
            throw new IllegalArgumentException("" + value + " must be in range [" + minInclusive + "," + maxInclusive + "]");
        else
            return;
    }

    public static void checkArgument(boolean isValidArgument, String msg)
    {
        if(!isValidArgument)
            throw new IllegalArgumentException(msg);
        else
            return;
    }

    public static void checkState(boolean isValidState, String msg)
    {
        if(!isValidState)
            throw new IllegalStateException(msg);
        else
            return;
    }

    /**
     * Two nulls count as equal; when a is non-null, its own equals decides.
     */
    public static boolean equalsNullSafe(Object a, Object b)
    {
        if(a == null)
        {
            return b == null;
        } else
        {
            return a.equals(b);
        }
    }

    public static boolean sameElements(Object a[], Object b[])
    {
        // Equality is decided by SequenceView over list views of both arrays.
        return (new SequenceView(Arrays.asList(a))).equals(new SequenceView(Arrays.asList(b)));
    }

    public static boolean xor(boolean p, boolean q)
    {
        // True when exactly one argument is true: (true,false) gives true, and (true,true) gives
        // false.
        if(q)
            return !p;
        else
            return p;
    }

    public static boolean anyNull(Object a, Object b, Object c)
    {
        // Reports nulls as a boolean instead of throwing.
        return containsNull(new Object[] {a, b, c});
    }

    private static boolean containsNull(Object objects[])
    {
        for(int i = 0; i < objects.length; i++)
            if(objects[i] == null)
                return true;

        return false;
    }
}
