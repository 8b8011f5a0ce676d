/*
 * Fetches a time from the Date header of a fixed HTTPS URL on an AsyncTask worker, signs it with
 * HmacSHA1Sign, and hands the time and the signature to optional listeners. If the network request
 * fails, both values use the local clock instead. Construction starts the work at once. The
 * listener fields are read only on delivery, so setting them after construction works as long as
 * it happens before the task finishes.
 */
package com.renvozo.mtlab.hmacsha;

import android.os.AsyncTask;

import com.nordadex.apm.trace.BlockTrace;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class SignTimeFetcher {
    SignListener resultListener;
    TimeListener timeListener;

    public interface SignListener {
        void onSign(String sign);
    }

    public interface TimeListener {
        void onTime(long time);
    }

    /**
     * appKey and appSecret are only passed to the task; this object does not keep them.
     */
    public SignTimeFetcher(String appKey, String appSecret) {
        // The task starts inside the constructor; both listeners are read on the main thread
        // after the background work finishes.
        new FetchTask(
                appKey,
                appSecret
        ).execute();
    }

    public void setTimeListener(TimeListener timeListener) {
        try {
            BlockTrace.begin(9827);
            this.timeListener = timeListener;
        } finally {
            BlockTrace.end(9827);
        }
    }

    public void setResultListener(SignListener resultListener) {
        try {
            BlockTrace.begin(9826);
            this.resultListener = resultListener;
        } finally {
            BlockTrace.end(9826);
        }
    }

    /**
     * As an inner class it reads the enclosing instance's listener fields. fetchedTime carries the
     * time from the worker thread to the delivery step.
     */
    class FetchTask extends AsyncTask<Void, Void, String> {
        private String appKey;
        private String appSecret;
        private long fetchedTime;

        private FetchTask(String appKey, String appSecret) {
            this.appKey = appKey;
            this.appSecret = appSecret;
        }

        protected String fetchSign(Void... voids) {
            try {
                BlockTrace.begin(9822);
                URLConnection uc = null;
                try {
                    URL url = new URL("https://www.baidu.com");
                    uc = url.openConnection();
                    uc.connect();
                    // getDate returns milliseconds, so a header value of 123000 gives 123 seconds
                    // for both the listener and the signature.
                    long timestamp = uc.getDate();
                    fetchedTime = timestamp / 1000;
                    return HmacSHA1Sign.sign(
                            appKey,
                            appSecret,
                            timestamp / 1000
                    );
                } catch (Exception e) {
                    // On failure both the listener and the sign use local time.
                    e.printStackTrace();
                    fetchedTime = TimeHelper.getBeijingTimeSeconds();
                    return HmacSHA1Sign.sign(
                            appKey,
                            appSecret,
                            fetchedTime
                    );
                } finally {
                    if (uc instanceof HttpURLConnection) {
                        ((HttpURLConnection) uc).disconnect();
                    }
                }
            } finally {
                BlockTrace.end(9822);
            }
        }


        /**
         * The time is delivered before the signature. A null listener is skipped.
         */
        protected void deliverResult(String result) {
            try {
                BlockTrace.begin(9823);
                // The listeners are called on the main thread after the background work finishes.
                super.onPostExecute(result);
                if (timeListener != null) {
                    timeListener.onTime(fetchedTime);
                }
                if (resultListener != null) {
                    resultListener.onSign(result);
                }
            } finally {
                BlockTrace.end(9823);
            }
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                BlockTrace.begin(9825);
                // Runs on the AsyncTask worker thread, which keeps the network call off the main
                // thread.
                return this.fetchSign(voids);
            } finally {
                BlockTrace.end(9825);
            }
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                BlockTrace.begin(9824);
                // Runs on the main thread with the string doInBackground returned.
                this.deliverResult(s);
            } finally {
                BlockTrace.end(9824);
            }
        }
    }
}
