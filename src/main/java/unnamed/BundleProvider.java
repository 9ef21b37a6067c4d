package unnamed;

// The circuit bundles of the terminal (BundleController gives them as Bundle[]).
public interface BundleProvider {
    Object[] getBundles();
}
