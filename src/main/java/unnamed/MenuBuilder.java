package unnamed;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;

/**
 * Menus are added in order, and items always go into the most recently added menu. Actions are
 * grouped by category in a New Portal submenu at the top of the File menu.
 */
public final class MenuBuilder {

    private final StateListener stateListener = StateListener.getInstance();

    public MenuDefinition listener;
    private final List items = new ArrayList();
    private final MenuGroup newPortalItem = new MenuGroup("New Portal", 'N');

    private final SortedMap menus = new TreeMap();

    public static final boolean assertionsDisabled = !(MenuBuilder.classRef == null ? (MenuBuilder.classRef = MenuBuilder.class) : MenuBuilder.classRef).desiredAssertionStatus();

    public final void install(JFrame frame) {
        // A listener must be set first, and its build callback must add at least one menu.
        if (!assertionsDisabled && listener == null) throw new AssertionError();

        listener.buildMenu(this);

        if (!assertionsDisabled && items.isEmpty()) throw new AssertionError();

        JMenuBar menuBar = new JMenuBar();
        menuBar.setName("mainMenuBar");
        for (int i = 0; i < items.size(); i++) {
            menuBar.add((MenuGroup) items.get(i));
        }
        frame.setJMenuBar(menuBar);
    }

    /**
     * Needs a File menu, so buildFileMenu must have run before this. Categories are TreeMap keys,
     * so they must be non-null and mutually comparable.
     */
    public final void addAction(String name, MenuCategory category, PartnerHandler handler, Object value) {
        Preconditions.requireNotNull(name, handler);

        ensurePortalMenu();

        if (!menus.containsKey(category)) {
            menus.put(category, new ArrayList());
        }

        List actions = (List) menus.get(category);
        actions.add(new AbstractAction() {

            {
                putValue(Action.NAME, name);
            }

            public final void actionPerformed(ActionEvent ev) {
                handler.handle(value);
            }
        });
        // The whole submenu is rebuilt on every call, so entries always follow category order
        // regardless of when they were added.
        rebuildPortalMenu();
    }

    /**
     * Searches only the New Portal submenu. Unknown text fails an assertion when assertions are
     * enabled and is otherwise ignored.
     */
    public final void setEnabled(String text, boolean enabled) {
        JMenuItem item = findMenuItem(text, newPortalItem.getSubElements());

        if (item == null) {
            if (!assertionsDisabled) throw new AssertionError();

            return;
        }

        item.setEnabled(enabled);
    }

    /**
     * Separators go only between category groups, never after the last one.
     */
    private void rebuildPortalMenu() {
        newPortalItem.removeAll();
        Iterator it = menus.values().iterator();
        while (it.hasNext()) {
            List actions = (List) it.next();
            for (int i = 0; i < actions.size(); i++) {
                AbstractAction action = (AbstractAction) actions.get(i);
                newPortalItem.add(action);
            }
            if (it.hasNext()) {
                newPortalItem.addSeparator();
            }
        }
    }

    /**
     * Returns the result of the first popup it meets, so elements after that popup in the same
     * array are never searched.
     */
    private JMenuItem findMenuItem(String text, MenuElement[] items) {
        if (!assertionsDisabled && text == null) throw new AssertionError();
        for (int i = 0; i < items.length; i++) {
            if (items[i] instanceof JPopupMenu) {
                return findMenuItem(text, ((JPopupMenu) items[i]).getSubElements());
            }
            if (items[i] instanceof JMenuItem) {
                JMenuItem menuItem = (JMenuItem) items[i];
                if (text.equals(menuItem.getText())) {
                    return menuItem;
                }
            }
        }
        return null;
    }

    public final void addMenu(String text, char mnemonic) {
        // The component name is the text plus "Menu", e.g. "File" gives "FileMenu", which
        // getFileMenu relies on.
        addMenu(text, mnemonic, new StringBuffer().append(text).append("Menu").toString());
    }

    public final void addMenu(String text, char mnemonic, String name) {
        MenuGroup menu = new MenuGroup(text, mnemonic);
        menu.setName(name);
        items.add(menu);
    }

    public final void addMenuItem(String text) {
        addMenuItem(text, new StringBuffer().append(text).append("MenuItem").toString());
    }

    public final void addMenuItem(String text, String name) {
        addMenuItem(text, name, getTopMenu());
    }

    private void addMenuItem(String text, String name, JMenu parent) {
        Action action = stateListener.getAction(text);
        ActionMenuItem menuItem = new ActionMenuItem(action);
        menuItem.setName(name);
        parent.add(menuItem);
    }

    public final void addMenuSeparator() {
        getTopMenu().addSeparator();
    }

    public final void buildFileMenu() {
        addMenu("File", 'F');

        addMenuItem("FileRefreshAll");
        addMenuItem("FileCommitAll");
        addMenuSeparator();
        addMenuItem("FileBackPage");
        addMenuItem("FileForwardPage");
        addMenuSeparator();
        addMenuItem("FileExit");
    }

    private void ensurePortalMenu() {
        // A JMenu's first sub-element is its popup. The submenu and a separator are inserted only
        // when no item there is titled New Portal.
        if (findItemByText(getFileMenu().getSubElements()[0], "New Portal") == null) {
            getFileMenu().insert(newPortalItem, 0);
            getFileMenu().insertSeparator(1);
        }
    }

    private static JMenuItem findItemByText(MenuElement element, String text) {
        for (int i = 0; i < element.getSubElements().length; i++) {
            JMenuItem item = (JMenuItem) element.getSubElements()[i];
            if (item.getText().equals(text)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Matches by component name, not by displayed text.
     */
    private JMenu getFileMenu() {
        for (int i = 0; i < items.size(); i++) {
            JMenu item = (JMenu) items.get(i);
            if (item.getName().equals("FileMenu")) {
                return item;
            }
        }
        if (!assertionsDisabled) throw new AssertionError();
        return null;
    }

    public final void buildEditMenu() {
        addMenu("Edit", 'E');

        addMenuItem("EditCut");
        addMenuItem("EditCopy");
        addMenuItem("EditPaste");
        addMenuSeparator();
        addMenuItem("EditPreferences");
    }

    public final void buildHelpMenu() {
        addMenu("Help", 'H');
        addMenuItem("HelpPortalManual");
        addMenuItem("HelpEclipseManual");
        addMenuSeparator();
        addMenuItem("HelpCustomerSupport");
        // An explicit component name replaces the derived "HelpAboutWMTMenuItem".
        addMenuItem("HelpAboutWMT", "aboutPortalMenuItem");
    }

    /**
     * Returns the last menu added, which is where addMenuItem and addMenuSeparator go.
     */
    private MenuGroup getTopMenu() {
        if (!assertionsDisabled && items.size() <= 0) throw new AssertionError();

        MenuGroup popup = (MenuGroup) items.get(items.size() - 1);

        if (!assertionsDisabled && popup == null) throw new AssertionError();

        return popup;
    }

    private static Class classForName(String className) {
        Class clazz = null;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnfe);
        }
        return clazz;
    }

    public static Class classRef;
}
