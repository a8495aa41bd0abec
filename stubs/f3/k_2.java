// Stand-in for the Firebase Remote Config settings under the names the game's code calls: the
// builder k_2.b_2 sets the minimum fetch interval with d(seconds) and builds with c().
package f3;

public class k_2 {
    public final long minimumFetchIntervalInSeconds;

    private k_2(long minimumFetchIntervalInSeconds) {
        this.minimumFetchIntervalInSeconds = minimumFetchIntervalInSeconds;
    }

    public static class b_2 {
        private long minimumFetchIntervalInSeconds;

        public b_2 d(long seconds) {
            minimumFetchIntervalInSeconds = seconds;
            return this;
        }

        public k_2 c() {
            return new k_2(minimumFetchIntervalInSeconds);
        }
    }
}
