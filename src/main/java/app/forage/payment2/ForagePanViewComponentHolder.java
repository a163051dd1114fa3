/*
 * Keeps one shared ForagePanViewComponent in a static field; set it through INSTANCE.setComponent
 * before reading it with getComponent, which returns null if nothing was set.
 */
package app.forage.payment2;

public final class ForagePanViewComponentHolder {
   public static ForagePanViewComponent component;
   public static final ForagePanViewComponentHolder INSTANCE = new ForagePanViewComponentHolder();

   public static ForagePanViewComponent getComponent() {
      return component;
   }

   public final void setComponent(ForagePanViewComponent component) {
      ForagePanViewComponentHolder.component = component;
   }

}
