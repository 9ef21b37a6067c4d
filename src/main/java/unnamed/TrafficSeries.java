/*
 * Defines six fixed chart series for port traffic, with transmit and receive each split into
 * throughput, discards and errors. Each series pairs a label and color with the PortRole it plots,
 * a receive flag, and a filled flag that is set for discards and errors but not for throughput.
 */
package unnamed;

import java.awt.Color;

public final class TrafficSeries {

   public String label;

   public Color color;

   public boolean filled;

   public boolean receive;

   public PortRole dataSource;

   public static final TrafficSeries txThroughput = new TrafficSeries(
      "Tx Throughput", Color.GREEN, PortRole.TX_THROUGHPUT, false, false
   );

   public static final TrafficSeries txDiscards = new TrafficSeries(
      "Tx Discards", new Color(32768), PortRole.TX_DISCARDS, true, false
   );

   public static final TrafficSeries txErrors = new TrafficSeries(
      "Tx Errors", new Color(4194432), PortRole.TX_ERRORS, true, false
   );

   public static final TrafficSeries rxThroughput = new TrafficSeries(
      "Rx Throughput", Color.BLUE, PortRole.RX_THROUGHPUT, false, true
   );

   public static final TrafficSeries rxDiscards = new TrafficSeries(
      "Rx Discards", new Color(33023), PortRole.RX_DISCARDS, true, true
   );

   public static final TrafficSeries rxErrors = new TrafficSeries(
      "Rx Errors", new Color(16711680), PortRole.RX_ERRORS, true, true
   );

   /**
    * Static initializers run in text order, so this initializer runs after the six constants are
    * built and resets the counter to 0 once they hold 0 to 5.
    */
   private static int counter = 0;

   /**
    * Numbered in declaration order, from txThroughput as 0 to rxErrors as 5.
    */
   public final int ordinal;

   private TrafficSeries(String label, Color color, PortRole dataSource, boolean filled, boolean receive) {
      super();
      this.receive = receive;
      this.dataSource = dataSource;
      this.label = label;
      this.color = color;
      this.filled = filled;
      this.ordinal = counter++;
   }

   public final boolean isThroughput() {
      return this == rxThroughput || this == txThroughput;
   }
}
