/*
 * Paints the bound report model as a strip of columns and turns mouse drags into column selections
 * or column notifications. bind wires the report model, selection model and row-type labels, and
 * registers listeners so model, selection and resize events lead to a repaint or relayout.
 * updateLayout derives the panel height from the row types and the pixel width of one column,
 * which every column-to-pixel conversion uses. Each paint records selectionBounds, the clickable
 * area for later presses and cursor updates, and carries bar statistics between calls through
 * pendingStats and lastBarColumn.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.ToolTipManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Draws every column of the bound report model across the panel width: flag rows, bar rows, the
 * selected range and, in full-range mode, the movable detail window. A left drag sets the
 * selection. A middle or right drag sends changed to listeners.
 */
public final class HistoryView extends JPanel {
    /**
     * Column width in pixels above which bar outlines are drawn in thresholdColor; at or below it,
     * outlines keep the bar fill color.
     */
    private double thresholdZoom = 4D;
    private int mode = HistoryView.HORIZONTAL;
    private ReportTableModel model = null;
    private TableModelListener tableListener = null;
    private RepaintListener repaintListener = null;
    private ListSelectionListener selectionListener = null;
    private LabelSource rowTypes;
    private ListSelectionModel selectionModel;
    private ComponentListener resizeListener;
    private Color barColor;
    private Color thresholdColor;
    private Color whiteColor;
    private Color borderColor;
    private Color eventColor;
    private Color detailColor;
    private Color gridColor;
    private Color unavailableColor;
    private Color highlightColor;
    private Color backgroundColor;
    private Color outlineColor;
    private Color selectionColor;
    private Color handleColor;
    private Color blueColor;
    /**
     * Pixels per column, panel width divided by column count, e.g. 600 / 240 = 2.5; recomputed on
     * resize and on the first paint.
     */
    private double columnWidth;
    /**
     * Rebuilt on each paint to span from x = 0 to the last sample column; presses and cursor
     * changes outside its x range are ignored.
     */
    private BoundsRect selectionBounds = new BoundsRect();
    private BoundsRect detailBounds = new BoundsRect();
    private GeneralPath clipPath = new GeneralPath();
    private BoundsRect handleBounds = new BoundsRect();
    private BoundsRect outlineBounds = new BoundsRect();
    /**
     * Column where the current drag began; dragColumn is the one it has reached, and a left drag
     * selects the range between them.
     */
    private int anchorColumn;
    private int dragColumn;
    private int headerHeight;
    /**
     * Pixel x of the columns whose statistics sit in pendingStats; their bar is drawn only once
     * the pixel x moves on.
     */
    private int lastBarColumn = 0;
    /**
     * RangeStatistics of all columns that share one pixel x, merged into a single bar, e.g. two
     * columns at width 0.5.
     */
    private ArrayList pendingStats = new ArrayList();
    /**
     * Forces one updateLayout on the first paint, since bind may run before the panel has a width.
     */
    private boolean initialized = false;
    private boolean dragging = false;
    /**
     * Button of the press that started the drag; handleDrag and handleRelease read it to choose
     * between selecting and notifying.
     */
    private int mouseButton;
    private boolean fullRangeMode = true;
    private static final int HORIZONTAL = 1;
    private static final int VERTICAL = 2;
    private static final int TITLE_HEIGHT = 10;
    private static final int RESOURCE_ROW_HEIGHT = 4;
    private static final int EVENT_ROW_HEIGHT = 3;
    private static final int PADDING_HEIGHT = 1;
    private static final int BAR_HEIGHT = 20;
    /**
     * 21 pixels: one bar plus one row of padding.
     */
    private static final int RSL_ROW_HEIGHT = BAR_HEIGHT + PADDING_HEIGHT;
    private static final double BAR_OPACITY = .60D;
    private static final double BAR_FILL_OPACITY = .50D;

    public HistoryView() {
        initListeners();

        // initListeners runs first so bind has listeners to register. An exception from
        // initComponents is printed to standard output and construction continues with whatever
        // colors and mouse listeners were set before it.
        try {
            initComponents();
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
    }

    public final void bind(ReportTableModel reportModel, ListSelectionModel selection, LabelSource labels) {
        // Only the report model is checked, but the selection model must also be non-null, as a
        // listener is added to it at once. The layout computed here uses the current width, which
        // may still be zero before the panel is shown.
        Preconditions.requireNotNull(reportModel);

        model = reportModel;
        rowTypes = labels;
        selectionModel = selection;
        model.addRepaintListener(repaintListener);
        model.addTableModelListener(tableListener);
        selectionModel.addListSelectionListener(selectionListener);
        addComponentListener(resizeListener);
        updateLayout();
    }

    public final void setMode(int m) {
        mode = m;
        updateToolTip();
        repaint();
    }

    public final void setFullRangeMode(boolean flag) {
        fullRangeMode = flag;
        updateToolTip();
        repaint();
    }

    public final void addHistoryListener(HistoryListener listener) {
        // Kept in the listenerList inherited from JComponent, which fireColumnSelected walks.
        listenerList.add(HistoryListener.class, listener);
    }

    private void initListeners() {
        repaintListener = new RepaintListener() {
            public final void onRepaint() {
                repaint();
            }
        };
        tableListener = new TableModelListener() {
            public final void tableChanged(TableModelEvent e) {
                repaint();
            }
        };
        selectionListener = new ListSelectionListener() {
            public final void valueChanged(ListSelectionEvent e) {
                // Repaints only once a selection change has settled, not for each intermediate
                // step.
                if (!e.getValueIsAdjusting()) {
                    repaint();
                }
            }
        };
        resizeListener = new ComponentAdapter() {
            public final void componentResized(ComponentEvent componentevent) {
                HistoryView.refreshLayout(HistoryView.this);
            }
        };
    }

    private void fireColumnSelected(int i) {
        Object[] listeners = listenerList.getListenerList();
        HistoryEvent event = new HistoryEvent(this, new Integer(i));

        // The listener list holds class/listener pairs, so it is walked two at a time from the
        // end; the most recently added listener hears the event first.
        for (int j = listeners.length - 2; j >= 0; j -= 2) {
            if (listeners[j] == HistoryListener.class) {
                ((HistoryListener) listeners[j + 1]).changed(event);
            }
        }
    }

    private void selectRange(int i, int j) {
        selectionModel.setSelectionInterval(i, j);
    }

    private void updateToolTip() {
        // Middle and right drags are offered only in horizontal full-range mode, the same check
        // handlePress applies.
        if (mode == HistoryView.HORIZONTAL && fullRangeMode) {
            setToolTipText("<html><b>Complete history view.</b><br>Press left mouse and drag to select a report range or<br>Press right mouse and drag to move the detail window.</html>");
        } else if (mode == HistoryView.HORIZONTAL && !fullRangeMode) {
            setToolTipText("<html><b>Complete history view.</b><br>Press left mouse and drag to select a report range.<br>(The detail window cannot be moved in daily (24 hour) mode).</html>");
        } else {
            setToolTipText("<html><b>Complete history view (report mode).</b><br>Press left mouse and drag to select a report range.</html>");
        }
    }

    private void initComponents() throws Exception {
        barColor = UiTheme.getColor("PrimaryOne");
        thresholdColor = UiTheme.getColor("Black");
        gridColor = UiTheme.getColor("PrimaryThree");
        unavailableColor = UiTheme.getColor("Unavailable");
        whiteColor = UiTheme.getColor("White");
        borderColor = UiTheme.getColor("PrimaryOne");
        highlightColor = UiTheme.getColor("GrayHighlight");
        detailColor = UiTheme.getColor("PrimaryTwo");
        eventColor = Color.RED;
        blueColor = Color.BLUE;
        outlineColor = UiTheme.getColor("Unavailable");
        selectionColor = UiTheme.getColor("PrimaryOne");
        backgroundColor = UiTheme.getColor("White");
        handleColor = UiTheme.getColor("White");
        ToolTipManager.sharedInstance().registerComponent(this);
        setToolTipText("<html><b>Complete history view.</b><br>Press left mouse and drag to select a report range or<br>Press right mouse and drag to move the detail window.</html>");
        // Mouse callbacks reach the private handlers through the static forwarding methods at the
        // end of the class.
        addMouseListener(new MouseAdapter() {
            public final void mousePressed(MouseEvent mouseevent) {
                HistoryView.onMousePressed(HistoryView.this, mouseevent);
            }

            public final void mouseReleased(MouseEvent mouseevent) {
                HistoryView.onMouseReleased(HistoryView.this, mouseevent);
            }
        });
        addMouseMotionListener(new MouseMotionAdapter() {
            public final void mouseDragged(MouseEvent mouseevent) {
                HistoryView.onMouseDragged(HistoryView.this, mouseevent);
            }

            public final void mouseMoved(MouseEvent mouseevent) {
                HistoryView.onMouseMoved(HistoryView.this, mouseevent);
            }
        });
    }

    /**
     * Truncates toward zero, e.g. column 3 at width 2.5 gives 7.5 and so pixel 7.
     */
    private static int toPixels(int column, double colWidth) {
        double x = column * colWidth;
        return (int) x;
    }

    /**
     * Also truncates toward zero: pixel 8 at width 2.5 gives column 3, and any pixel between -2.5
     * and 0 still maps to column 0.
     */
    private static int toColumn(int pixels, double colWidth) {
        double col = pixels / colWidth;
        return (int) col;
    }

    /**
     * Throws IllegalArgumentException when nothing is selected (minimum index -1) or there are no
     * columns; the painting methods catch it to skip selection drawing, while the other column
     * helpers fall back to 0 instead.
     */
    private int firstSelectedColumn() {
        int col = selectionModel.getMinSelectionIndex();
        if (model.getColumnCount() <= 0 || col < 0)
            throw new IllegalArgumentException();
        else
            return col;
    }

    /**
     * Start column of the model's window, or 0 when there are no columns or the start is negative.
     */
    private int lastValidColumn() {
        int col = model.getWindowStart();
        if (model.getColumnCount() <= 0 || col < 0)
            return 0;
        else
            return col;
    }

    private static int zeroColumn() {
        return 0;
    }

    /**
     * Largest selected index, or 0 past the last column. An empty selection gives -1 here, but
     * selectedWidth, its one caller, also calls firstSelectedColumn, which throws then.
     */
    private int lastSelectedColumn() {
        int col = selectionModel.getMaxSelectionIndex();
        if (model.getColumnCount() <= 0 || col >= model.getColumnCount())
            return 0;
        else
            return col;
    }

    /**
     * Start plus size minus one, e.g. start 10 and size 24 give 33; past the last column it falls
     * back to 0.
     */
    private int endColumn() {
        int col = lastValidColumn() + (model.getWindowSize() - 1);
        if (model.getColumnCount() <= 0 || col >= model.getColumnCount())
            return 0;
        else
            return col;
    }

    /**
     * Index of the last sample known to the labels, 0 when past the last column. With no samples
     * it is -1, which makes handleDrag drop every drag.
     */
    private int lastColumnIndex() {
        int col = rowTypes.getSampleCount() - 1;
        if (model.getColumnCount() <= 0 || col >= model.getColumnCount())
            return 0;
        else
            return col;
    }

    private int firstSelectedPixels(double colWidth) {
        return toPixels(firstSelectedColumn(), colWidth);
    }

    private int lastValidPixels(double colWidth) {
        return toPixels(lastValidColumn(), colWidth);
    }

    private int zeroPixels(double colWidth) {
        return toPixels(zeroColumn(), colWidth);
    }

    private static int ceilPixels(double d) {
        return (int) Math.ceil(d);
    }

    /**
     * Pixels from the first to the last selected column plus one column rounded up, at least 2,
     * e.g. width 2.5 and columns 4 to 7 give 17 - 10 + 3 = 10.
     */
    private int selectedWidth(double colWidth) {
        return Math.max(2, toPixels(lastSelectedColumn(), colWidth) - firstSelectedPixels(colWidth) + ceilPixels(colWidth));
    }

    /**
     * Same span for the model's window, from its start column to its end column.
     */
    private int endWidth(double colWidth) {
        return toPixels(endColumn(), colWidth) - lastValidPixels(colWidth) + ceilPixels(colWidth);
    }

    /**
     * Same span from column 0 to the last sample column; paintComponent uses it as the width of
     * the active area.
     */
    private int lastColumnWidth(double colWidth) {
        return toPixels(lastColumnIndex(), colWidth) - zeroPixels(colWidth) + ceilPixels(colWidth);
    }

    private void updateLayout() {
        headerHeight = computeHeight();
        setMinimumSize(new Dimension(0, headerHeight));
        // Double division keeps fractional widths.
        columnWidth = ((double) getWidth()) / model.getColumnCount();
    }

    /**
     * Flag, event and config rows are 4 pixels high and rsl rows 21; any other row type throws,
     * which aborts both computeHeight and painting.
     */
    private static int rowHeightFor(String s) {
        if (s.equals("us") || s.equals("es") || s.equals("ses") || s.equals("fls") || s.equals("event") || s.equals("config"))
            return RESOURCE_ROW_HEIGHT;
        if (s.equals("rsl"))
            return RSL_ROW_HEIGHT;
        else
            throw new IllegalArgumentException();
    }

    /**
     * Title height plus each row's height, minus the padding after the last row, e.g. rows us, es
     * and rsl give 10 + 4 + 4 + 21 - 1 = 38.
     */
    private int computeHeight() {
        int h = TITLE_HEIGHT;
        for (int i = 0; i < model.getRowCount(); i++)
            h += rowHeightFor(rowTypes.getRowType(i));

        h -= PADDING_HEIGHT;
        return h;
    }

    private void handlePress(MouseEvent event) {
        int x = event.getX();
        // Presses outside the active area from the last paint start nothing.
        if (x < (int) selectionBounds.getX() || x > (int) selectionBounds.getMaxX())
            return;

        mouseButton = event.getButton();
        // A left press selects the single column under the pointer and makes it the anchor of the
        // range.
        if (mouseButton == MouseEvent.BUTTON1) {
            setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
            anchorColumn = toColumn(x, columnWidth);
            dragColumn = anchorColumn;
            selectRange(anchorColumn, dragColumn);
        } else if ((mouseButton == MouseEvent.BUTTON2 || mouseButton == MouseEvent.BUTTON3) && fullRangeMode && mode == HistoryView.HORIZONTAL) {
            setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
            anchorColumn = toColumn(x, columnWidth);
            dragColumn = anchorColumn;
            fireColumnSelected(anchorColumn);
        } else {
            return;
        }

        dragging = true;
    }

    private void handleRelease(MouseEvent event) {
        // Re-applies the final range of a left drag, then sets the cursor for where the pointer
        // was released.
        if (dragging && mouseButton == MouseEvent.BUTTON1) {
            selectRange(anchorColumn, dragColumn);
        }

        dragging = false;
        updateCursor(event.getX());
    }

    private void handleDrag(MouseEvent event) {
        if (!dragging) {
            return;
        }

        // Capped at the last sample column, so dragging past the data keeps the last valid column.
        // Because toColumn truncates, only a pointer at least one column width left of the panel
        // gives -1 and is dropped.
        int x = Math.min(toColumn(event.getX(), columnWidth), lastColumnIndex());
        setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));

        if (x <= -1) {
            return;
        }

        dragColumn = x;
        if (mouseButton == MouseEvent.BUTTON1) {
            // The range runs backwards when the pointer is left of the anchor; ListSelectionModel
            // takes the two indices in either order.
            selectRange(anchorColumn, dragColumn);
        } else if (mouseButton == MouseEvent.BUTTON2 || mouseButton == MouseEvent.BUTTON3) {
            // Each column reached is reported; only drags begun in horizontal full-range mode get
            // here.
            fireColumnSelected(dragColumn);
        }
    }

    private void handleMove(MouseEvent event) {
        updateCursor(event.getX());
    }

    /**
     * Hand cursor over the active area, default cursor elsewhere.
     */
    private void updateCursor(int x) {
        if (x < (int) selectionBounds.getX() || x > (int) selectionBounds.getMaxX())
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        else
            setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    public final void paintComponent(Graphics g) {
        super.paintComponent(g);

        // Until bind has run nothing is drawn beyond the cleared background.
        if (model == null) {
            return;
        }

        if (!initialized) {
            updateLayout();
            initialized = true;
        }

        int rowY = TITLE_HEIGHT;
        boolean seenRslHeader = false;
        Graphics2D g2d = (Graphics2D) g.create();
        int width = getWidth();
        // Cells are rounded up and at least 2 pixels wide, so narrow columns stay visible and
        // neighbouring cells overlap rather than leave gaps.
        int eventWidth = Math.max(2, ceilPixels(columnWidth));
        // Bar statistics left from the previous paint are dropped before the rows are walked.
        pendingStats.clear();
        // The top TITLE_HEIGHT pixels are the title strip with the window handle and selection
        // marker; everything below is first cleared to the unavailable color.
        paintRow(g2d, 0, TITLE_HEIGHT, width);
        g2d.setBackground(unavailableColor);
        g2d.clearRect(0, TITLE_HEIGHT, width, headerHeight);
        int detailWidth = 0;

        try {
            // The area up to the last sample column is shaded with highlightColor, leaving later
            // columns in the unavailable color; detailWidth also bounds the clickable area set
            // next.
            int startPixel = zeroPixels(columnWidth);
            detailWidth = Math.max(2, lastColumnWidth(columnWidth));
            g2d.setColor(highlightColor);
            g2d.fillRect(startPixel, TITLE_HEIGHT, detailWidth, headerHeight - TITLE_HEIGHT);
        } catch (IllegalArgumentException ignore) {
        }

        selectionBounds.setRect(0D, 0D, detailWidth, headerHeight);

        // Rows are drawn top to bottom with each column at its pixel x; rowY advances by the row's
        // height after all its columns.
        for (int row = 0; row < model.getRowCount(); row++) {
            String type = rowTypes.getRowType(row);
            for (int col = 0; col < model.getColumnCount(); col++) {
                Object obj = model.getValueAt(row, col);
                if (type.equals("us") || type.equals("es") || type.equals("ses") || type.equals("fls")) {
                    paintFlagEvent(g2d, toPixels(col, columnWidth), rowY, eventWidth, EVENT_ROW_HEIGHT, obj, type);
                } else if (type.equals("event")) {
                    paintEventFlag(g2d, toPixels(col, columnWidth), rowY, eventWidth, EVENT_ROW_HEIGHT, obj, type);
                } else if (type.equals("config")) {
                    paintConfigFlag(g2d, toPixels(col, columnWidth), rowY, eventWidth, EVENT_ROW_HEIGHT, obj, type);
                } else if (type.equals("rsl")) {
                    // The grid is drawn at most once, from the first cell of the first rsl row;
                    // the flag is set even when paintGrid skips a null cell, so later rsl rows get
                    // no grid.
                    if (!seenRslHeader) {
                        seenRslHeader = true;
                        paintGrid(g2d, rowY, BAR_HEIGHT, detailWidth, obj, type);
                    }

                    paintBarRun(g2d, toPixels(col, columnWidth), rowY, eventWidth, BAR_HEIGHT, obj, type);

                    // A bar is drawn only when the pixel x changes, so one more call at the pixel
                    // after the last column draws the final bar.
                    if (col == model.getColumnCount() - 1) {
                        paintBarRun(g2d, toPixels(col + 1, columnWidth), rowY, eventWidth, BAR_HEIGHT, obj, type);
                    }
                }
            }

            rowY += rowHeightFor(type);
        }

        // Both bands are drawn after the rows so they tint them; the window band appears only in
        // horizontal mode.
        paintDetailBand(g2d, TITLE_HEIGHT, headerHeight - TITLE_HEIGHT);
        if (mode == HistoryView.HORIZONTAL) {
            paintSelectionBand(g2d, TITLE_HEIGHT, headerHeight - TITLE_HEIGHT);
        }
        g2d.dispose();
    }

    /**
     * x is used as the top edge and y as the height. Draws the selected range half transparent in
     * detailColor; with an empty selection firstSelectedColumn throws and nothing is drawn.
     */
    private void paintDetailBand(Graphics2D g, int x, int y) {
        try {
            int startPixel = firstSelectedPixels(columnWidth);
            int width = selectedWidth(columnWidth);
            g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) BAR_FILL_OPACITY));
            g.setColor(detailColor);
            g.fillRect(startPixel, x, width, y);
        } catch (IllegalArgumentException ignore) {
            return;
        }
    }

    /**
     * Shades the model's window in translucent white with a border line at each edge, only in
     * full-range mode.
     */
    private void paintSelectionBand(Graphics2D g, int x, int y) {
        if (!fullRangeMode) {
            return;
        }

        try {
            int startPixel = lastValidPixels(columnWidth);
            // The width is cut so the band ends one pixel inside the panel, e.g. panel 600, start
            // 580 and span 60 give 19.
            int width = Math.min(endWidth(columnWidth), (getWidth() - 1) - startPixel);
            g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) BAR_FILL_OPACITY));
            g.setColor(whiteColor);
            g.fillRect(startPixel, x, width, y);
            g.setColor(borderColor);
            g.drawLine(startPixel, x, startPixel, x + y);
            g.drawLine(startPixel + width, x, startPixel + width, x + y);
        } catch (IllegalArgumentException ignore) {
            return;
        }
    }

    /**
     * Called once per rsl cell with xOffset as the row top, startY as the bar width and yOffset as
     * the bar height.
     */
    private void paintBarRun(Graphics2D g, int startX, int xOffset, int startY, int yOffset, Object obj, String type) {
        // When the pixel column changes, the statistics gathered for the previous column are drawn as one bar.
        if (startX != lastBarColumn) {
            if (pendingStats.size() > 0) {
                RangeStatistics rangeStats = new RangeStatistics();
                // aggregate returns the element itself when only one column fell on this pixel.
                rangeStats = (RangeStatistics) rangeStats.aggregate((Aggregatable[]) pendingStats.toArray(new Aggregatable[pendingStats.size()]));
                pendingStats.clear();
                // Fractions count up from the lower bound while screen rows count down, so with
                // height 20, fractions 0.25 and 0.75 give top = 15 and bottom = 5: a bar starting
                // at rowY + 5, 10 pixels tall.
                int top = yOffset - (int) (rangeStats.getMinFraction() * yOffset);
                int bottom = yOffset - (int) (rangeStats.getMaxFraction() * yOffset);
                detailBounds.setRect(lastBarColumn, xOffset + bottom, startY, top - bottom);
                // The composite and color set here stay on g for the drawing that follows in the
                // same paint.
                g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) BAR_OPACITY));
                g.setColor(barColor);
                g.fill(detailBounds);

                if (columnWidth > thresholdZoom) {
                    g.setColor(thresholdColor);
                }

                g.draw(detailBounds);
            }

            lastBarColumn = startX;
        }

        // Null cells add nothing, so a pixel with only null cells draws no bar.
        if (obj != null) {

            EventSeries eventSeries = (EventSeries) obj;
            RangeStatistics rangeStats = (RangeStatistics) eventSeries.getValue(type);
            pendingStats.add(rangeStats);
        }
    }

    /**
     * Fills the cell red when its TrafficCounters have entries for this row type; null cells stay
     * blank.
     */
    private void paintFlagEvent(Graphics2D g, int x, int y, int width, int height, Object obj, String type) {
        if (obj != null) {
            EventSeries seriesData = (EventSeries) obj;
            TrafficCounters counters = (TrafficCounters) seriesData.getValue(type);
            if (counters.hasEntries(type)) {
                g.setColor(eventColor);
                g.fillRect(x, y, width, height);
            }
        }
    }

    /**
     * Fills the cell red when its EventCollection has entries for this row type; null cells stay
     * blank.
     */
    private void paintEventFlag(Graphics2D g, int x, int y, int width, int height, Object obj, String type) {
        if (obj != null) {
            EventSeries eventSeries = (EventSeries) obj;
            EventCollection eventData = (EventCollection) eventSeries.getValue(type);
            if (eventData.hasEntries(type)) {
                g.setColor(eventColor);
                g.fillRect(x, y, width, height);
            }
        }
    }

    /**
     * Fills the cell blue when its ConfigData has entries for this row type; null cells stay
     * blank.
     */
    private void paintConfigFlag(Graphics2D g, int x, int y, int width, int height, Object obj, String type) {
        if (obj != null) {
            EventSeries eventSeries = (EventSeries) obj;
            ConfigData configChanges = (ConfigData) eventSeries.getValue(type);
            if (configChanges.hasEntries(type)) {
                g.setColor(blueColor);
                g.fillRect(x, y, width, height);
            }
        }
    }

    /**
     * Lines are BAR_HEIGHT / (upper - lower) of the row height apart, e.g. bounds 0 to 100 give a
     * step of 0.2 and lines at 0, 4, 8, 12 and 16 pixels of a 20-pixel row, plus one on the bottom
     * row. The assertion rejects a zero step, which would never end the loop.
     */
    private void paintGrid(Graphics2D g, int y, int height, int rowWidth, Object obj, String type) {
        if (obj != null) {
            EventSeries eventSeries = (EventSeries) obj;
            RangeStatistics rangeStats = (RangeStatistics) eventSeries.getValue(type);
            double height1 = Math.abs((double) BAR_HEIGHT / (rangeStats.upperBound - rangeStats.lowerBound));
            assert height1 != 0.0D;
            g.setColor(gridColor);
            for (double d = 0.0D; d < 1.0D; d += height1) {
                int gridY = (int) (d * (double) height) + y;
                g.drawLine(0, gridY, rowWidth, gridY);
            }
            g.drawLine(0, (y + height) - 1, rowWidth, (y + height) - 1);
        }
    }

    /**
     * Draws the title strip: background, then in horizontal mode the full-width outline and window
     * handle (full-range mode only) and the selection marker; vertical mode draws only the marker.
     */
    private void paintRow(Graphics2D g, int y, int height, int width) {
        boolean highlightExists = fullRangeMode;
        boolean highlightDisplayed = false;
        double handleX = lastValidPixels(columnWidth);
        double handleWidth = Math.min(endWidth(columnWidth), (getWidth() - 1) - handleX);
        // The heights include y; with y = 0 and height 10, as paintComponent passes, the handle
        // covers rows 3 to 7 and the outline rows 4 to 6.
        handleBounds.setRect(handleX, y + 3, handleWidth, y + height - 6);
        outlineBounds.setRect(0D, y + 4, width, y + height - 8);
        g.setColor(backgroundColor);
        g.fillRect(0, y, width, height);

        try {
            int startX = firstSelectedPixels(columnWidth);

            int endX = Math.min(startX + selectedWidth(columnWidth), getWidth() - 1);

            // A small triangle hangs below each end of the selection, joined along the top edge,
            // e.g. start 10 and end 30 give (10,0)-(14,0)-(10,9) and (26,0)-(30,0)-(30,9).
            clipPath.reset();
            clipPath.moveTo(startX + 4, y);
            clipPath.lineTo(startX, y + height - 1);
            clipPath.lineTo(startX, y);
            clipPath.lineTo(endX, y);
            clipPath.lineTo(endX, y + height - 1);
            clipPath.lineTo(endX - 4, y);
            clipPath.closePath();
            // Stays false when there is no selection, so paintPath skips any path left from an
            // earlier paint.
            highlightDisplayed = true;
        } catch (IllegalArgumentException ignore) {
        }

        if (mode == HistoryView.HORIZONTAL) {
            paintOutline(highlightExists, g, outlineColor);
            paintPath(highlightDisplayed, g, detailColor);
            paintHandles(highlightExists, g, selectionColor, handleColor);
        } else if (mode == HistoryView.VERTICAL) {
            paintPath(highlightDisplayed, g, detailColor);
        }
    }

    private void paintOutline(boolean render, Graphics2D g, Color color) {
        if (!render)
            return;

        g.setColor(color);
        g.draw(outlineBounds);
        g.fill(outlineBounds);
    }

    private void paintHandles(boolean render, Graphics2D g, Color color, Color handleColor) {
        if (!render)
            return;

        g.setColor(handleColor);
        g.fill(handleBounds);
        g.setColor(color);
        g.draw(handleBounds);
    }

    private void paintPath(boolean render, Graphics2D g, Color color) {
        if (!render) {
            return;
        }

        g.setColor(color);
        g.draw(clipPath);
        g.fill(clipPath);
    }

    /**
     * Static forwarders called by the anonymous listeners; each passes on to the matching private
     * handler.
     */
    public static void refreshLayout(HistoryView t) {
        t.updateLayout();
    }

    public static void onMousePressed(HistoryView historyView, MouseEvent mouseevent) {
        historyView.handlePress(mouseevent);
    }

    public static void onMouseReleased(HistoryView historyView, MouseEvent mouseevent) {
        historyView.handleRelease(mouseevent);
    }

    public static void onMouseDragged(HistoryView historyView, MouseEvent mouseevent) {
        historyView.handleDrag(mouseevent);
    }

    public static void onMouseMoved(HistoryView historyView, MouseEvent mouseevent) {
        historyView.handleMove(mouseevent);
    }
}
