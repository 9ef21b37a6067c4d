/*
 * Reports a ring-wrapped problem for a pair of subsystems and a lock status source, and
 * re-evaluates its problems whenever any of them changes. The constructor registers each watched
 * object as a dependency and an observer. onChange recomputes the problems and notifies this
 * monitor's own observers, and reportTo passes the first problem to a level setter.
 */
package unnamed;

public final class DualMonitor extends ProblemMonitor {
  private final Subsystem primary;
  private final Subsystem secondary;
  private final LockStatusPanel source;

  public DualMonitor(String name, Subsystem primary, Subsystem secondary, LockStatusPanel source, ViewContext context) {
    super(context);
    // secondary is optional and left out of the null check; it is watched only when present.
    Preconditions.requireNotNull(primary, source);
    this.primary = primary;
    this.secondary = secondary;
    this.source = source;
    this.addDependency((Displayable)this.primary, true);
    this.addDependency((Displayable)this.source, true);
    this.observe((Observable)this.primary);
    this.observe((Observable)this.source);
    if (secondary != null) {
      this.addDependency((Displayable)this.secondary, true);
      this.observe((Observable)this.secondary);
    }
  }

  public final void onChange(ChangeEvent2 event) {
    this.updateProblems();
    this.fireChanged();
  }

  private boolean isSourceActive() {
    return this.source.isStatusUnknown();
  }

  public final void scheduleCheck() {
    // The check is held at index 0 and is met when the source reports its status as unknown,
    // through isMonitorReady.
    this.addProblemCheck(0, ProblemType.RING_WRAPPED, new CheckCondition() {
      public final boolean isMet() {
        return DualMonitor.isMonitorReady(DualMonitor.this);
      }
    });
  }

  public final void reportTo(LevelVisitor visitor) {
    // The visitor must be a LevelSetter or the cast fails; nothing is set when there are no
    // problems.
    LevelSetter levelSetter = (LevelSetter)visitor;
    if (this.hasProblems())
      levelSetter.setLevel(this.getProblem(0));
  }

  public static boolean isMonitorReady(DualMonitor monitor) {
    return monitor.isSourceActive();
  }
}
