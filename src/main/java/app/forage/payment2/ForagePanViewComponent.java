/*
 * Component contract: registers a ForagePanView and injects a ForagePanViewModule.
 */
package app.forage.payment2;

import com.mirobex.reactnative.forage.ForagePanView;

public interface ForagePanViewComponent {
   void register(ForagePanView view);

   void inject(ForagePanViewModule module);
}
