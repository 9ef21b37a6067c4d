/*
 * Gives a width and height for one signal type, as PortSizes looks them up.
 */
package unnamed;

public interface SizeProvider
{

    public abstract int width();

    public abstract int height();
}
