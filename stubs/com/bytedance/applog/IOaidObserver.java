// Stand-in for the ByteDance AppLog analytics SDK, written from this project's calls: the
// callers pass a lambda to AppLog.setOaidObserver and read `.id` from its argument.
package com.bytedance.applog;

public interface IOaidObserver {
    void onOaidLoaded(Oaid oaid);

    final class Oaid {
        public final String id;

        public Oaid(String id) {
            this.id = id;
        }
    }
}
