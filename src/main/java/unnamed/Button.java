package unnamed;

// The STM line settings as the DAC 155oM's factory names them (its BUTTON model).
public final class Button extends LinkConfig {
    public Button(ViewContext context) {
        super(context);
    }
}
