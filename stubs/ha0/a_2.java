// Stand-in for ha0.a_2, the Forage SDK's element state under its minified name: b() is isFocused
// and c() isBlurred.
package ha0;

public interface a_2 {
    boolean b();

    boolean c();

    boolean isEmpty();

    boolean isValid();

    boolean isComplete();
}
