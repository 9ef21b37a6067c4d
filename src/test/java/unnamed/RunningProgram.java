package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.net.InetAddress;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import wmt.radiodist.app.RadioWmtBuilder;

/**
 * The tests that start the program from its main and work its windows.
 */
final class RunningProgram
{
    private RunningProgram()
    {
    }

    static StandInTerminal startStandIn() throws Exception
    {
        StandInTerminal terminal = new StandInTerminal(InetAddress.getByName("127.0.0.1"), 80);
        terminal.load(Path.of("stubs/terminal.txt"));
        terminal.start();
        return terminal;
    }

    static Thread startMain(String... arguments)
    {
        Thread main = new Thread(() -> RadioWmtBuilder.main(arguments), "main under test");
        main.start();
        return main;
    }

    // Starts the program on the stand-in terminal and waits for its main window.
    static MainFrame startOnStandIn() throws InterruptedException
    {
        startMain("ip-address=127.0.0.1");
        return (MainFrame) waitForWindow(w -> w instanceof MainFrame && w.isVisible());
    }

    static Window waitForWindow(Predicate<Window> wanted) throws InterruptedException
    {
        for (int i = 0; i < 200; i++) {
            for (Window window : Window.getWindows())
                if (wanted.test(window))
                    return window;
            Thread.sleep(100);
        }
        throw new AssertionError("No such window appeared");
    }

    // Waits until the condition, checked on the event thread, holds.
    static void waitUntil(Callable<Boolean> condition) throws Exception
    {
        for (int i = 0; i < 200; i++) {
            Boolean[] met = new Boolean[1];
            SwingUtilities.invokeAndWait(() -> {
                try {
                    met[0] = condition.call();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            if (met[0])
                return;
            Thread.sleep(100);
        }
        throw new AssertionError("Condition not met");
    }

    static <T extends Component> T find(Container container, Class<T> type)
    {
        return find(container, type, found -> true);
    }

    static <T extends Component> T find(Container container, Class<T> type, Predicate<T> wanted)
    {
        for (Component child : container.getComponents()) {
            if (type.isInstance(child) && wanted.test(type.cast(child)))
                return type.cast(child);
            if (child instanceof Container) {
                T found = find((Container) child, type, wanted);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    static JMenuItem menuItem(JMenu menu, String name)
    {
        for (Component item : menu.getMenuComponents())
            if (name.equals(item.getName()))
                return (JMenuItem) item;
        throw new AssertionError(name);
    }
}
