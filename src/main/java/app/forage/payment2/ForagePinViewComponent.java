/*
 * Component contract: registers a ForagePinView and binds a ForagePinModule.
 */
package app.forage.payment2;

import com.mirobex.reactnative.forage.ForagePinView;

public interface ForagePinViewComponent {
   void register(ForagePinView view);

   void bind(ForagePinModule module);
}
