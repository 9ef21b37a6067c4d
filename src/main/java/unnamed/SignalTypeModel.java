package unnamed;

public interface SignalTypeModel {
}
