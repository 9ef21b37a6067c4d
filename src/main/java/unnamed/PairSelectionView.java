package unnamed;

/**
 * The public interface of a selection view.
 */

public interface PairSelectionView extends ChangeSource, EntrySource, ElementSource, Selectable {
}
