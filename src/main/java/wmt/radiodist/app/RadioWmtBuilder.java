/*
 * Starts a terminal session with a radio device. `main` and `run` both hand control to the
 * inherited `launch`, and command-line arguments can set the address, login mode and password.
 * `connect` resets the update checker, asks the connection manager to connect to the current
 * address, and then reports whether that address is connected. `startUp` builds the device through
 * the device provider, passing a `TerminalContext` that supplies the address, and registers an
 * observer for it with a new `Controller`. On progress events of types 2 to 5, that observer
 * resets the controller and then either continues with the device's product type, when the device
 * is dirty, or starts over.
 */
package wmt.radiodist.app;

import unnamed.Bus;
import unnamed.Bus2;
import unnamed.CommandKey;
import unnamed.Config2;
import unnamed.ConnectionManager;
import unnamed.Controller;
import unnamed.DefaultConfig;
import unnamed.Ipv4Address;
import unnamed.Manager;
import unnamed.Mode;
import unnamed.Observable;
import unnamed.Observer;
import unnamed.ProgressEvent;
import unnamed.RadioDevice;
import unnamed.Subscriber;
import unnamed.TerminalKey;
import unnamed.TerminalType;
import unnamed.UpdateChecker;

import wmt.common.app.CommandLineArgumentAcceptor;

public class RadioWmtBuilder extends Manager implements Runnable, CommandLineArgumentAcceptor {
   /**
    * A single shared key, returned by every `TerminalContext` from `getKey`.
    */
   private static final TerminalKey terminalKey = new TerminalKey("terminal");
   private final TerminalContext context = new TerminalContext();
   private RadioDevice connection;
   private Controller controller;

   public static void main(String[] arguments) {
      new RadioWmtBuilder().launch(arguments);
   }

   public void run() {
      this.launch();
   }

   // Also takes the compared value as the terminal address.
   public boolean equals(Object address) {
      this.ipAddress = this.toAddress(address);
      return super.equals(address);
   }

   private Ipv4Address toAddress(Object address) {
      return isBlank(address) ? null : new Ipv4Address(address.toString());
   }

   private static boolean isBlank(Object address) {
      // Null and any non-String value count as blank, so comparing with an Integer clears the
      // address.
      return address == null || !(address instanceof String) || address.toString().trim().length() == 0;
   }

   public boolean connect() {
      // The result ignores what `connectWithOptions` returns and relies only on the `isConnected`
      // check that follows.
      this.applyStatus(1, 45, "Connecting to: " + this.getIpAddress());
      UpdateChecker.getInstance().reset();
      ConnectionManager.getInstance().connectWithOptions(this.getIpAddress(), null);
      if (!ConnectionManager.getInstance().isConnected(this.getIpAddress())) {
         return false;
      } else {
         return true;
      }
   }

   public final String connectErrorMessage() {
      return "Portal cannot connect to the terminal at IP address '"
         + this.getIpAddress()
         + "'.\n\n"
         + "This problem could have occurred because the terminal is not operational,\n"
         + "or as the result of a network problem.\n\n";
   }

   public final Config2 createState() {
      return new DefaultConfig();
   }

   public final void startUp() {
      this.createController();
   }

   private void createController() {
      // The one context object fills both parameters, acting as both `Bus` and `CommandKey`.
      this.connection = (RadioDevice)this.getDeviceProvider().createDevice(this.context, this.context);
      this.controller = new Controller(this);
      this.controller.register(new Observable[]{this.connection}, new Observer[]{new Observer() {
         private final RadioWmtBuilder owner = RadioWmtBuilder.this;

         public final void onProgress(ProgressEvent event) {
            // Progress events of any other type leave the controller and device untouched.
            if (event.type == 2 || event.type == 3 || event.type == 4 || event.type == 5) {
               if (this.owner.connection.isDirty()) {
                  this.restoreState();
               } else {
                  this.cancelAndReset();
               }
            }
         }

         private void restoreState() {
            // The product type is read first and then passed on after the reset, so the session
            // resumes rather than starting over.
            TerminalType state = this.owner.connection.productType;
            this.owner.controller.reset();
            this.owner.continueWithType(state);
         }

         private void cancelAndReset() {
            this.owner.controller.reset();
            this.owner.startOver();
         }
      }});
   }

   public void addCommandLineArgument(String name, String value) {
      // Unrecognised names are silently ignored, and a null name throws a `NullPointerException`.
      if (name.equals("ip-address")) {
         this.ipAddress = new Ipv4Address(value);
      } else if (name.equals("login-user")) {
         this.loginUser = Mode.forString(value);
      } else if (name.equals("login-password")) {
         // The password bytes come from the platform's default charset.
         this.loginPassword = value.getBytes();
      }
      
   }

   private final class TerminalContext implements Bus, CommandKey {
      private final RadioWmtBuilder owner;

      private TerminalContext() {
         this.owner = RadioWmtBuilder.this;
      }

      public final Ipv4Address getTerminalAddress() {
         // The address is read on each call, so later changes through arguments or `equals` are
         // seen by the device.
         return this.owner.getIpAddress();
      }

      // Posted commands are ignored.
      public final void post(Subscriber command) {
      }

      public final Bus2 getKey() {
         return RadioWmtBuilder.terminalKey;
      }
   }
}
