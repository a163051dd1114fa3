// Stand-in for Expo's callback handed the Kotlin interop context when native modules are built
// (under the name the module adapters use).
package moduleapi;

public interface InteropCallback {
    void apply(Object interopContext);
}
