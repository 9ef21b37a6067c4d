package unnamed;

public interface IComponentModel {
    boolean isEnabled();
}
