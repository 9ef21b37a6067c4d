/*
 * Wraps a Window as a component. applyTo with an action context asks the frame to show it, and
 * applyTo without one asks the frame to hide it. addHideHandler forwards the window's hide events
 * to a handler. All three depend on the inherited component being a Window.
 */
package unnamed;

import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Manages window component.
 *
 */
public final class WindowComponent extends ComponentBase {

  //
  //  Fields
  //

  public boolean attached = false;

   public WindowComponent(String argName,
                          MenuLabel argMenu,
                          Window argContent,
                          ToolkitRef argToolkit,
                          DeviceModel argModel,
                          ComponentOption[] optArray) {
	 super(argName, argMenu, argContent, argToolkit, argModel, optArray);
   }

   public final void applyTo(MainFrame frame, ActionContext optArg) {
	 Preconditions.requireNotNull(frame);
	 // Fails with this message, rather than a ClassCastException, when the inherited component is
	 // not a Window.
	 Preconditions.checkState(component instanceof Window, "Component is not a Window");
	 frame.showWindow((Window) component);
   }

   public final void applyTo(MainFrame frame) {
	 Preconditions.requireNotNull(frame);
	 Preconditions.checkState(component instanceof Window, "Component is not a Window");
	 frame.hideWindow((Window) component);
   }

  /**
   * Returns true if successfully attached event handler.
   *
   * @param hideHandler <code>WindowHideHandler</code> the event handler
   * @return
   */
   public final boolean addHideHandler(final WindowHideHandler hideHandler) {
	 boolean result = false;
	 // If the component is not a Window, nothing is registered, attached is left unchanged and
	 // false is returned.
	 if (component instanceof Window) {
		((Window) component).addComponentListener(new ComponentAdapter() {

	   //
	   //  Fields
	   //

	   private OwnerComponent owner = null;
	   private WindowHideHandler handler = null;

	   //--- end fields ------------------------------------------------------

		  {
		  	Preconditions.requireNotNull(WindowComponent.this);
		  	Preconditions.requireNotNull(hideHandler);
            owner = WindowComponent.this;
		 handler = hideHandler;
		  }

		public final void componentHidden(ComponentEvent e) {
		  // Passes this WindowComponent, captured as owner, to the handler each time the window is
		  // hidden.
		  handler.onHide(owner);
		}
	  });

	  // Each call adds another listener, so the handler runs once per successful registration.
	  attached = true;
	  result = true;
	}
	 return result;
   }

}
