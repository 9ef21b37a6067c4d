package unnamed;

public interface PartnerHandler {

    void handle(Object value);
}
