package unnamed;

import java.io.IOException;

/**
 * A frame or object read from the terminal does not have the expected form.
 */
public class ParseException2 extends IOException {
    public ParseException2(String message) {
        super(message);
    }
}
