/*
 * Maps each SignalType to a width and height through a SizeProvider registered once at
 * construction. E1 and DS1 heights grow when the RadioDevice product type is extended, and this is
 * checked on every call, so a product change takes effect without registering again. STM1 is fixed
 * at 2 by 2, and any other type gets the zero-size default.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class PortSizes
    extends AbstractItem
    implements Sized
{

    private final RadioDevice config;
    private final Map sizeMap = new HashMap();
    /**
     * Fallback for unregistered types, so getWidth and getHeight return 0 rather than failing.
     */
    private final SizeProvider defaultSize = new SizeProvider() {

        public final int width()
        {
            return 0;
        }

        public final int height()
        {
            return 0;
        }

        private final int width = 0;
        private final int height = 0;

    }
;

    public PortSizes(ViewContext context, RadioDevice radiodevice)
    {
        super(context);
        Preconditions.requireNotNull(radiodevice);
        config = radiodevice;
        addDependency(config);
        initSizes();
    }

    public final int getWidth(SignalType type)
    {
        return lookup(type).width();
    }

    public final int getHeight(SignalType type)
    {
        return lookup(type).height();
    }

    private void initSizes()
    {
        register(SignalType.E1, new SizeProvider() {

            public final int width()
            {
                return width;
            }

            public final int height()
            {
                // Compact mode is on when the device's product type reports extended, and it picks
                // the taller size: 106 instead of 96 for E1.
                if(isCompactMode(PortSizes.this))
                    return compactHeight;
                else
                    return height;
            }

            private final int width = 48;
            private final int height = 96;
            private final int compactHeight = 106;

        }
);
        register(SignalType.DS1, new SizeProvider() {

            public final int width()
            {
                return width;
            }

            public final int height()
            {
                // DS1 is 127 tall in compact mode and 112 otherwise; its width is 65 in both.
                if(isCompactMode(PortSizes.this))
                    return compactHeight;
                else
                    return height;
            }

            private final int width = 65;
            private final int height = 112;
            private final int compactHeight = 127;

        }
);
        register(SignalType.STM1, new SizeProvider() {

            public final int width()
            {
                return width;
            }

            public final int height()
            {
                return height;
            }

            private final int width;
            private final int height;

            {
                width = 2;
                height = 2;
            }
        }
);
    }

    private void register(SignalType type, SizeProvider sizeprovider)
    {
        // With assertions enabled, a duplicate registration fails. With assertions disabled, the
        // later provider replaces the earlier one.
        if(!$assertionsDisabled && sizeMap.containsKey(type))
        {
            throw new AssertionError();
        } else
        {
            sizeMap.put(type, sizeprovider);
            return;
        }
    }

    private SizeProvider lookup(SignalType type)
    {
        SizeProvider sizeprovider;
        // A null or unregistered type finds no entry and falls back to defaultSize.
        if((sizeprovider = (SizeProvider)sizeMap.get(type)) == null)
            return defaultSize;
        else
            return sizeprovider;
    }

    private boolean isCompact()
    {
        return config.getProductType().isExtended();
    }

    public static boolean isCompactMode(PortSizes portSizes)
    {
        return portSizes.isCompact();
    }

    public static final boolean $assertionsDisabled = !unnamed.PortSizes.class.desiredAssertionStatus();
    public static Class class$Mg;
    public static Class class$(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(classnotfoundexception);
        }
    }

}
