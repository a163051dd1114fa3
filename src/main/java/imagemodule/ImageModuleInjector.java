package imagemodule;

import consent.ConsentManager;
import consent.ConsentModule;

public final class ImageModuleInjector {
  private ImageModuleInjector() {}

  public static void injectImageLoader(ConsentModule instance, ConsentManager repository) {
    instance.repository = repository;
  }
}
