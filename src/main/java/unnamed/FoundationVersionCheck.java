package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.jdom.Attribute;
import org.jdom.Element;

/**
 * Checks that an element declares a foundation version supported by this
 * software, either in its <code>foundation</code> attribute or in the
 * <code>name</code> attribute of its <code>foundation</code> children.
 */
public final class FoundationVersionCheck {

    private static SortedSet knownFoundations = new TreeSet();

    /* Foundations supported by this software */
    static {
        // Replaces the set created at the declaration, so only Mode.ONE is accepted. Values in a
        // TreeSet must be comparable with each other.
        knownFoundations = new TreeSet();
        knownFoundations.add(Mode.ONE);
    }

    /**
     * Check whether the element has a foundation that matches ours.
     *
     * @param element the element to check.
     * @throws ValidationException if the element didn't have a foundation that
     *                          matched.
     */
    public static void checkFoundation(Element element) throws ValidationException {
        // Passes as soon as one declared version is known. An element with neither a foundation
        // attribute nor foundation children always fails. The message lists the known versions
        // joined by ", ".
        SortedSet set;
        if(containsAny(set = collectFoundations(element)) == false) {
            String knownFoundationsNames = joinNames(knownFoundations);

            String msg = "Portal cannot connect to Eclipse because the software in\n"
                + "use does not support Auto-version " + knownFoundationsNames + ".\n"
                + "Please contact your Contoso Telecom Technical Help Desk.";

            throw new ValidationException(msg);
        }
    }

    private static String joinNames(SortedSet set) {
        StringBuffer sb = new StringBuffer();
        for(Iterator i = set.iterator(); i.hasNext();) {
            String part = i.next().toString();
            if(sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(part);
        }
        return sb.toString();
    }

    /**
     * Return true if the set contains any item in our collection.
     */
    private static boolean containsAny(Set set) {
        for(Iterator i = set.iterator(); i.hasNext();) {
            Object o = i.next();
            if(knownFoundations.contains(o) == true) {
                return true;
            }
        }
        return false;
    }

    /**
     * Collect all foundation versions from the element and its children.
     *
     * @param element the element to check.
     * @return the collection of foundation versions.
     */
    private static SortedSet collectFoundations(Element element) {
        SortedSet set = new TreeSet();
        //
        // Add versions from element.
        readFoundationAttr(element, set);
        //
        // Add versions from children.
        readFoundationChildren(element, set);
        return set;
    }

    /**
     * Add the version of the <code>foundation</code> attribute of the given
     * element, if any, to the given collection.
     *
     * @param element the element to check.
     * @param set the set to add foundations to.
     */
    private static void readFoundationAttr(Element element, SortedSet set) {
        Attribute attr;
        addFoundation(attr = element.getAttribute("foundation"), set);
    }

    /**
     * A missing attribute, or a value that Mode.forString() maps to null, is ignored.
     */
    private static void addFoundation(Attribute attribute, Set set) {
        Mode foundation;
        if(attribute != null
            && (foundation = Mode.forString(attribute.getValue())) != null)
        {
            set.add(foundation);
        }
    }

    /**
     * Add the versions of the <code>name</code> attributes of the given
     * element's <code>foundation</code> children to the given collection.
     *
     * @param element the element to check.
     * @param set the set to add foundations to.
     */
    private static void readFoundationChildren(Element element, Set set) {
        // Only direct children named foundation count, and they are read through their name
        // attribute, not a foundation attribute.
        List children = element.getChildren();
        for(int i =0; i < children.size(); i++) {
            Element child = (Element)children.get(i);
            if(!("foundation".equals(child.getName()))) {
                continue;
            }

            addFoundation(child.getAttribute("name"), set);
        }
    }

}
/* vim: set et ai ts=4 sw=4: */
