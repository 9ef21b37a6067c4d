package unnamed;

import java.awt.Component;

public interface ProtectionDetails {
    Component getComponent();
}
