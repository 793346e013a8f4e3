// Stand-in for the RenderScript support library (android.support.v8.renderscript.RenderScript): a context
// for the plain-Java allocations and blur of this package; there is no RenderScript runtime.
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {
    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    /**
     * Empty here; in the library it ends the context for later calls.
     */
    public void destroy() {
    }
}
