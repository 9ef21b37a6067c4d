package unnamed;

public final class ProductInfo {
    private ProductInfo() {
    }

    /**
     * The product's name as the messages to the user give it.
     */
    public static String name() {
        return "Portal";
    }
}
