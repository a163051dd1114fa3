/*
 * Supplies a UserIdProvider through the injection graph. get takes the current AuthenticatedState
 * from its provider and wraps it in a lambda. The lambda reads the auth state each time it is
 * asked, so a provider built once follows later sign-ins and sign-outs.
 */
package sdkcore;

import app.user.UserIdProvider;
import auth.AuthState;
import auth.AuthenticatedState;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * The signed-in user's id, read anew on each call.
 */
public final class UserIdModule implements Factory<UserIdProvider> {
  public final Provider<AuthenticatedState> authenticatedStateProvider;

  public UserIdModule(Provider<AuthenticatedState> authenticatedStateProvider) {
    this.authenticatedStateProvider = authenticatedStateProvider;
  }

  public static UserIdModule create(Provider<AuthenticatedState> authenticatedStateProvider) {
    return new UserIdModule(authenticatedStateProvider);
  }

  @Override
  public UserIdProvider get() {
    return userId(authenticatedStateProvider.get());
  }

  /**
   * Null while nobody is signed in or the session has no user id.
   */
  public static UserIdProvider userId(AuthenticatedState authenticatedState) {
    // The state is read inside the lambda rather than here, so the returned provider never keeps
    // an old user id.
    return () -> {
      AuthState state = authenticatedState.getState();
      return state instanceof AuthState.Authenticated ? ((AuthState.Authenticated) state).getUserId() : null;
    };
  }
}
