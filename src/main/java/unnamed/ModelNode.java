package unnamed;

public interface ModelNode extends Displayable {
}
