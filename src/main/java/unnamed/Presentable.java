package unnamed;

public interface Presentable {
}
