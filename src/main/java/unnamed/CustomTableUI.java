package unnamed;

import javax.swing.plaf.basic.BasicTableUI;

/**
 * The program's own table UI, used by tables that do not keep the look and feel's.
 */
public class CustomTableUI extends BasicTableUI {
}
