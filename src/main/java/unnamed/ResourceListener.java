package unnamed;

public interface ResourceListener extends Displayable, Observable {
}
