package unnamed;

/**
 * Marker parameter type for the ClassCodeKey constructor.
 */
public final class EncodedTypeMarker
{
}
