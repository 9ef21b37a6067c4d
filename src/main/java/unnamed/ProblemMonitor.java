package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A model that watches problems of its own: each is checked by a condition and belongs to a group
 * of icons by index. The problems present are those whose conditions held at the last update.
 */
public abstract class ProblemMonitor extends AbstractItem implements Subsystem {
    private final List checks = new ArrayList();
    private final List present = new ArrayList();

    public ProblemMonitor(ViewContext context) {
        super(context);
    }

    protected final synchronized void addProblemCheck(int index, ProblemType type, CheckCondition condition) {
        Preconditions.requireNotNull(type, condition);
        checks.add(new Object[] { Integer.valueOf(index), type, condition });
    }

    protected final synchronized void updateProblems() {
        present.clear();
        for (int i = 0; i < checks.size(); i++) {
            Object[] check = (Object[]) checks.get(i);
            if (((CheckCondition) check[2]).isMet()) {
                present.add(check);
            }
        }
    }

    public final synchronized boolean hasProblems() {
        return !present.isEmpty();
    }

    public final synchronized ProblemType getProblem(int i) {
        return (ProblemType) ((Object[]) present.get(i))[1];
    }

    public synchronized IconItem[] getIcons(int index) {
        List icons = new ArrayList();
        for (int i = 0; i < present.size(); i++) {
            Object[] check = (Object[]) present.get(i);
            if (((Integer) check[0]).intValue() == index) {
                icons.add(check[1]);
            }
        }
        return (IconItem[]) icons.toArray(new IconItem[icons.size()]);
    }

    public void onStart() {
        scheduleCheck();
        updateProblems();
    }

    // A subclass adds its problem checks here.
    public void scheduleCheck() {
    }
}
