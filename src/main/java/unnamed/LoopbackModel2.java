package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The line facing and radio facing loopbacks of each auxiliary port; a port loops back to one side
 * at most.
 */
public final class LoopbackModel2 extends StatefulTableModel {
    private final List lineStates = new ArrayList();
    private final List radioStates = new ArrayList();

    public LoopbackModel2(ViewContext context) {
        super(context);
    }

    public void clear() {
        lineStates.clear();
        radioStates.clear();
    }

    // Adds the ports up to the index, with their loopbacks off.
    public void preparePort(int index) {
        while (lineStates.size() <= index) {
            lineStates.add(DiagnosticControlState.OFF);
            radioStates.add(DiagnosticControlState.OFF);
        }
    }

    public DiagnosticControlState getLineFacingState(int index) {
        return (DiagnosticControlState) lineStates.get(index);
    }

    public DiagnosticControlState getRadioFacingState(int index) {
        return (DiagnosticControlState) radioStates.get(index);
    }

    // Turning one side on is refused while the other side is on.
    public void setLineFacingState(int index, DiagnosticControlState state) {
        setState(lineStates, radioStates, index, state);
    }

    public void setRadioFacingState(int index, DiagnosticControlState state) {
        setState(radioStates, lineStates, index, state);
    }

    private void setState(List states, List otherStates, int index, DiagnosticControlState state) {
        Preconditions.requireNotNull(state);
        if (state == DiagnosticControlState.ON && otherStates.get(index) == DiagnosticControlState.ON) {
            return;
        }
        if (states.get(index) != state) {
            states.set(index, state);
            notifyChanged(true);
        }
    }
}
