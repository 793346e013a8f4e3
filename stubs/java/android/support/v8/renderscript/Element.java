// Stand-in for the RenderScript support library's android.support.v8.renderscript.Element: only U8_4
// (one ARGB_8888 pixel).
package android.support.v8.renderscript;

public class Element {
    private Element() {
    }

    /**
     * Gives a new Element each call; the library keeps one per context.
     */
    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}
