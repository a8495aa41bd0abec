// Stand-in for the Firebase app under the name the game's code calls: p(Context) initialises it,
// keeping the application context.
package g2;

import android.content.Context;

public class e_2 {
    private static Context context;

    public static void p(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
