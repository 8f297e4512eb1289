/*
 * Stand-in for the obfuscated native-ad SDK's view-binder builder (no ad SDK is part of this
 * build): it keeps the layout and view ids it is given; no ad ever fills them.
 */
package d.i.a.a;

public class b {

    private int layoutId;
    private final int[] viewIds = new int[6];

    public b i(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public b k(int id) {
        viewIds[0] = id;
        return this;
    }

    public b j(int id) {
        viewIds[1] = id;
        return this;
    }

    public b f(int id) {
        viewIds[2] = id;
        return this;
    }

    public b g(int id) {
        viewIds[3] = id;
        return this;
    }

    public b d(int id) {
        viewIds[4] = id;
        return this;
    }

    public b c(int id) {
        viewIds[5] = id;
        return this;
    }

    public b b() {
        return this;
    }
}
