/*
 * A child graph for one activity that injects MainActivity and hands out that activity's objects.
 * Accessor names differ from the types they return, so go by the type; activityListeners returns a
 * raw List.
 */
package app.di;

import app.payment.Session;
import com.main.mirobex.MainActivity;
import com.mirobex.features.otp.domain.SmsOtpManager;
import app.cardscan.CardScanLauncher;
import java.util.List;
import scan.Scanner;

/**
 * One activity's graph: its injection and the objects bound to that activity.
 */
public interface ActivityComponent {
  void inject(MainActivity activity);

  SmsOtpManager resultDispatcher();

  CardScanLauncher navigator();

  List activityListeners();

  Scanner permissionChecker();

  Session activityState();
}
