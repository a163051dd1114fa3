/*
 * Writes the given ForagePanUseCase into the module's tokenizeEBTCard field, overwriting any
 * earlier value.
 */
package app.forage.payment2;

import app.forage.payment.ForagePanUseCase;

public abstract class ForagePanHostMembersInjector {
   public static void injectTokenizer(ForagePanViewModule module, ForagePanUseCase tokenizer) {
      module.tokenizeEBTCard = tokenizer;
   }
}
