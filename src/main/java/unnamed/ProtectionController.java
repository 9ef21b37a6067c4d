package unnamed;

public interface ProtectionController {
    void protect(Device device);

    void breakProtection(Device device);

    void swap(Device device);
}
