package app.di;

/**
 * The signed-in session as the activity reads it for the launch options.
 */
public interface AuthComponent {
  /**
   * The current auth token, or null when nobody is signed in.
   */
  String token();
}
