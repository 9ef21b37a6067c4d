/*
 * Loads image icons by resource name through the class loader of an object the caller supplies,
 * with optional greyed and scaled variants. The static methods share one instance, created on
 * first use. Its map caches each context class's loader, so later lookups from the same class skip
 * getClassLoader.
 */
package unnamed;

import java.awt.Image;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.GrayFilter;
import javax.swing.ImageIcon;

public final class IconLoader {

	private static IconLoader instance = null;
	private final Map loaderCache = new HashMap();
	/**
	 * Reads the assertion status of this class. While it is enabled, a missing resource
	 * raises AssertionError instead of passing null on.
	 */
	public static final boolean assertionsDisabled = !(IconLoader.cachedClass==null?IconLoader.cachedClass=IconLoader.class:IconLoader.cachedClass).desiredAssertionStatus();
	public static Class cachedClass;

	private IconLoader() {}

	private static IconLoader getInstance() {
		if (instance == null) {
			instance = new IconLoader();
		}
		return instance;
	}

	public static ImageIcon loadIcon(Object context, String resourceName) {
		return loadIconOption(context, resourceName, false);
	}

	public static ImageIcon load(Object context, String resourceName) {
		return loadIcon(context, resourceName);
	}

	public static ImageIcon loadIconOption(Object context, String resourceName, boolean isDisabled) {
		URL url = getInstance().findResource(context, resourceName);
		ImageIcon icon = new ImageIcon(url);
		// With isDisabled set, the icon goes through GrayFilter, giving the greyed look Swing uses
		// for disabled controls.
		if (isDisabled) {
			Image image = GrayFilter.createDisabledImage(icon.getImage());
			return new ImageIcon(image);
		} else {
			return icon;
		}
	}

	private URL findResource(Object obj, String name) {
		URL url = getClassLoader(obj).getResource(name);
		if (!assertionsDisabled && url == null)
			throw new AssertionError((new StringBuffer()).append("Resource ")
					.append(name).append(" could not be found!").toString());
		else
			return url;
	}

	private ClassLoader getClassLoader(Object context) {
		Class cls = context.getClass();
		ClassLoader classloader;
		// Uses containsKey rather than a null test, so a null loader is cached as well.
		if (loaderCache.containsKey(cls)) {
			classloader = (ClassLoader) loaderCache.get(cls);
		} else {
			classloader = cls.getClassLoader();
			loaderCache.put(cls, classloader);
		}
		return classloader;
	}

	public static ImageIcon scaleIcon(float f, ImageIcon icon) {
		Image image;
		int w = Math.round((image = icon.getImage()).getWidth(null) * f);
		int h = Math.round(image.getHeight(null) * f);
		// Hint 4 is Image.SCALE_SMOOTH. Each side is scaled and rounded on its own: a 32x20 icon
		// becomes 48x30 at 1.5 and 10x6 at 0.3.
		Image scaledImage = image.getScaledInstance(w, h, 4);
		return new ImageIcon(scaledImage);
	}
	
	private static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw (NoClassDefFoundError) (new NoClassDefFoundError()).initCause(classnotfoundexception);
        }
    }

}
