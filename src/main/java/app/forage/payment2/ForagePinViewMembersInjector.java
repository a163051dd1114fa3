/*
 * Assigns the given ForageClient to the view's forageRepository field; a null view throws
 * NullPointerException.
 */
package app.forage.payment2;

import app.forage.payment.ForageClient;

import com.mirobex.reactnative.forage.ForagePinView;

public abstract class ForagePinViewMembersInjector {
   public static void injectForageRepository(ForagePinView view, ForageClient forageRepository) {
      view.forageRepository = forageRepository;
   }
}
