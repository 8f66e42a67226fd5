// Stand-in for the Once library (jonathanfinerty.once), which no registry here serves: only the
// calls the app makes, each tag remembered with the time it was last marked done.
package jonathanfinerty.once;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class Once {

    private static final Map<String, Long> doneTimes = new HashMap<>();

    /** Whether the tag was marked done less than timeSpanMillis ago. */
    public static synchronized boolean beenDone(long timeSpanMillis, String tag) {
        Long done = doneTimes.get(tag);
        return done != null && SystemClock.elapsedRealtime() - done < timeSpanMillis;
    }

    public static synchronized void markDone(String tag) {
        doneTimes.put(tag, SystemClock.elapsedRealtime());
    }
}
