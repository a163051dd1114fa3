/*
 * Wires the app component's child graphs into process-wide holders. install fetches the modules
 * and Forage parents once, then asks each of them for a child and stores it. Each ModulesComponent
 * accessor returns a new child, so calling install again replaces every holder's child with a
 * fresh one. It has to run before the host creates the classes that read these holders.
 */
package app.di;

import app.auth.ModuleRegistryHolder;
import app.forage.payment2.ForagePanViewComponentHolder;
import app.forage.payment2.ForagePaymentHSAFSASheetComponentHolder;
import app.forage.payment2.ForagePaymentHostComponentHolder;
import app.forage.payment2.ForagePinViewComponentHolder;
import app.icon.AppIconInjectorHolder;
import app.norrelia.NorreLiaInjectorHolder;
import app.packagecheck.RegistryHolder;
import pelsanex.PelsaNexComponentHolder;
import reactnative.log.LogSinkRegistry;
import trackingmodule.TrackingModule;

/**
 * Hands the native modules' and Forage views' child graphs to the holders those classes read when
 * the host creates them. Each holder keeps the children of the graph installed last.
 */
final class ModuleHolders {
  private ModuleHolders() {}

  static void install(AppComponentApi component) {
    // Both parents are fetched once here and reused for every child requested below.
    ModulesComponent modules = component.modulesComponent();
    ForageComponent forage = component.forageComponent();
    PelsaNexComponentHolder.INSTANCE.setComponent(modules.pelsaNexComponent());
    AppIconInjectorHolder.INSTANCE.setInjector(modules.appIconComponent());
    ModuleRegistryHolder.INSTANCE.setRegistry(modules.environmentComponent());
    NorreLiaInjectorHolder.INSTANCE.setInjector(modules.norreLiaComponent());
    RegistryHolder.INSTANCE.set(modules.packageCheckComponent());
    LogSinkRegistry.INSTANCE.setShared(modules.logComponent());
    // TrackingModule keeps its child on its companion object, not in a separate holder object.
    TrackingModule.Companion.setComponent(modules.trackingComponent());
    ForagePaymentHostComponentHolder.INSTANCE.setComponent(modules.forageModuleComponent());
    ForagePanViewComponentHolder.INSTANCE.setComponent(forage.panComponent());
    ForagePinViewComponentHolder.INSTANCE.setComponent(forage.pinComponent());
    ForagePaymentHSAFSASheetComponentHolder.INSTANCE.setComponent(forage.hsaFsaSheetComponent());
  }
}
