/*
 * Text that can be read and watched for changes through value listeners.
 */
package unnamed;

public interface TextSource {
    public void addListener(ValueListener pb);

    public void removeListener(ValueListener pb);

    public String getText();
}
