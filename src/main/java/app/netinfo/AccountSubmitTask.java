/*
 * A Runnable that records an account id, applies a merchant id to the client's settings, and then
 * sends a track event. All the work happens when run executes, not at construction.
 */
package app.netinfo;

import model.AccountId;
import model.ActionType;
import model.SdkSettings;

/**
 * Records an account id for "unique_ids" and sends an ACCOUNT_ID_ADDED track event carrying it. A
 * merchant account id also becomes the "accountID" of every later request.
 */
public final class AccountSubmitTask implements Runnable {
    public final SdkCore core;
    public final AccountId accountId;
    public final String content;

    public AccountSubmitTask(SdkCore core, AccountId accountId, String content) {
        this.core = core;
        this.accountId = accountId;
        this.content = content;
    }

    @Override
    public void run() {
        // A null id makes the task do nothing: nothing is recorded and no event is sent.
        if (accountId == null) {
            return;
        }
        synchronized (AccountIds.class) {
            AccountIds.accountIds.put(accountId, content);
        }
        if (accountId == AccountId.MERCHANT_ACCOUNT_ID) {
            SdkSettings settings = AldabexClient.instance.getSettings();
            // When settings are null the id is not applied, but it is still recorded and the event
            // is still sent.
            if (settings != null) {
                settings.setAccountId(content);
            }
        }
        core.sendEvent(new TrackEvent(System.currentTimeMillis(), ActionType.ACCOUNT_ID_ADDED, content));
    }
}
