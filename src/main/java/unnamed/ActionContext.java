package unnamed;

/**
 * A screen as ScreenHistory records it and as ShowScreenAction asks for it.
 */
public interface ActionContext {
}
