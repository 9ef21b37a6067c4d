package unnamed;

// The help topic of a control's panel: the topic number, under the control it belongs to.
public final class HelpTopics {
    private HelpTopics() {
    }

    public static String lookup(int control, int topic) {
        return "topic" + topic + (control == WidgetOptions.DEFAULT ? "" : "." + control);
    }
}
