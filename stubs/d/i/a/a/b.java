/*
 * Stand-in for the obfuscated native-ad SDK's view-binder builder (no ad SDK is part of this
 * build): it takes the layout and view ids it is given; no ad ever fills them.
 */
package d.i.a.a;

public class b {

    public b i(int layoutId) {
        return this;
    }

    public b k(int id) {
        return this;
    }

    public b j(int id) {
        return this;
    }

    public b f(int id) {
        return this;
    }

    public b g(int id) {
        return this;
    }

    public b d(int id) {
        return this;
    }

    public b c(int id) {
        return this;
    }

    public b b() {
        return this;
    }
}
