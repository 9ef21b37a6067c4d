package unnamed;

public interface Validatable {
}
