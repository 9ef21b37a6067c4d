/*
 * Supplies menu items that each launch the remote tool for one address. For each slot of a
 * container it asks RemoteSettings for the remote IPv4 address and keeps the distinct non-null
 * ones in slot order. It builds one JMenuItem per address, and the item's action command carries
 * the address text. When an item is chosen, the shared listener rebuilds the address from that
 * command.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenuItem;

public final class RemoteLaunchMenu extends BaseSettingsPanel implements MenuContributor {
   private final RemoteSettings settings;
   private ActionListener launchListener;

   public RemoteLaunchMenu(Bus bus, RemoteSettings settings) {
      super(bus);
      this.settings = settings;
      this.addDependency(this.settings);
      this.listenTo((ChangeSource)this.settings);
      this.launchListener = new ActionListener() {
         public final void actionPerformed(ActionEvent event) {
            RemoteLauncher.launch(new Ipv4Address(event.getActionCommand()));
         }
      };
   }

   /**
    * Nothing needs doing here, because createMenuItems reads the current settings every time it is
    * called.
    */
   public final void handleEvent(SettingsChange r) {
   }

   public final JComponent[] createMenuItems(SlotContainer slotList, MenuMode mode) {
      try {
         Slot[] slots = slotList.getSlots();
         List addresses = new ArrayList();

         int i;
         for(i = 0; i < slots.length; ++i) {
            Ipv4Address address;
            // contains uses Ipv4Address equality, so two slots pointing at one address produce a
            // single item.
            if ((address = this.settings.getRemoteAddress(slots[i].getSlotId())) != null && !addresses.contains(address)) {
               addresses.add(address);
            }
         }

         List items = new ArrayList();
         Iterator iterator = addresses.iterator();

         while(iterator.hasNext()) {
            Ipv4Address address = (Ipv4Address)iterator.next();
            items.add(this.createMenuItem(address));
         }

         return (JComponent[])items.toArray(new JMenuItem[items.size()]);
      } catch (SlotException e) {
         e.printStackTrace();
         return new JComponent[0];
      }
   }

   private JMenuItem createMenuItem(Ipv4Address address) {
      JMenuItem item;
      (item = new JMenuItem("Launch Remote (" + address.toString() + ")")).addActionListener(this.launchListener);
      item.setActionCommand(address.toString());
      item.setFont(Fonts.menuFont());
      return item;
   }
}
