package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Reads a few objects of a unit again and again, a period apart.
 */
abstract class TimedRead extends ActionCommand {
    private static final Completion IGNORED = new Completion() {
        public void done() {
        }

        public void doneWithWarnings(String[] messages) {
        }

        public void failed(String[] messages) {
        }
    };
    private final Timer timer;

    TimedRead(String name, Bus bus, CommandKey key) {
        super(name, bus, key);
        timer = new Timer(1000, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                readNow();
            }
        });
    }

    final void setDelay(int period) {
        if (period > 0) {
            timer.setDelay(period);
        }
    }

    final void startTimer() {
        timer.start();
        readNow();
    }

    final void stopTimer() {
        timer.stop();
    }

    final ConstantPool readAddress() {
        return readTarget();
    }

    void readNow() {
        read(IGNORED);
    }
}
