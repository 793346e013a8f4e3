// Stand-in for the RenderScript support library's android.support.v8.renderscript.Type: a 2D size.
package android.support.v8.renderscript;

public class Type {
    final int x;
    final int y;

    Type(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
