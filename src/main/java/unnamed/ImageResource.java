package unnamed;

import javax.swing.JLabel;

// Shows an image of the program's resources.
public class ImageResource extends JLabel {
    public ImageResource(String name) {
        setIcon(IconLoader.loadIcon(this, name));
    }
}
