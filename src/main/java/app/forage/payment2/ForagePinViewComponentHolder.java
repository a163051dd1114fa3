/*
 * Keeps one shared ForagePinViewComponent in a static field; both accessors are reached through
 * INSTANCE, and getComponent returns null until set.
 */
package app.forage.payment2;

public final class ForagePinViewComponentHolder {
   public static ForagePinViewComponent component;
   public static final ForagePinViewComponentHolder INSTANCE = new ForagePinViewComponentHolder();

   public final ForagePinViewComponent getComponent() {
      return component;
   }

   public final void setComponent(ForagePinViewComponent component) {
      ForagePinViewComponentHolder.component = component;
   }

}
