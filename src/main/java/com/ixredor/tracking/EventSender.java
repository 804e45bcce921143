/*
 * Sends queued query strings to one endpoint on a background worker, one at a time and in order.
 * enqueue adds a string and its creation time to a bounded queue. The worker keeps the entry it is
 * sending in current and retries it every second until send reports it as done. send prefixes the
 * endpoint and the delay since creation, then either logs the URL or requests it.
 */
package com.ixredor.tracking;

import android.util.Log;
import android.util.Pair;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.vd.util.HttpHelper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ArrayBlockingQueue;

@NBSInstrumented
final class EventSender {

    private final static Pair<String, Long> EMPTY_ENTRY = new Pair<String, Long>("", Long.valueOf(0L));

    /**
     * Holds at most 1000 entries. offer returns false and the entry is lost when the queue is
     * full.
     */
    private ArrayBlockingQueue<Pair<String, Long>> queue = new ArrayBlockingQueue<>(1000);
    /**
     * The entry being sent. EMPTY_ENTRY, with its empty text, means the next entry should be taken
     * from the queue.
     */
    private Pair<String, Long> current;
    private String endpoint;
    private boolean debug;

    public EventSender(String endpoint, boolean debug) {
        final EventSender self = this;
        this.endpoint = endpoint;
        this.debug = debug;
        this.current = EMPTY_ENTRY;
        Thread worker = new Thread() {
            @Override
            public final void run() {
                while(true) {
                    try {
                        String front = self.current.first;
                        if (front.equals("")) {
                            // take blocks until an entry arrives, so an idle worker does not spin.
                            self.current = self.queue.take();
                        }
                        boolean res = self.send(self.current);
                        if (res) {
                            self.current = EMPTY_ENTRY;
                        } else {
                            // A failed send keeps current, so the same entry is retried after one
                            // second and later entries wait behind it.
                            Thread.sleep(1000);
                        }
                    } catch (Exception e) {}
                }
            }
        };
        // the loop never ends: a daemon thread does not keep the process alive
        worker.setDaemon(true);
        worker.start();
    }

    protected final void enqueue(String message, long time) {
        this.queue.offer(new Pair<String, Long>(message, Long.valueOf(time)));
    }

    private boolean send(Pair<String, Long> current) {
        boolean retval = true;
        // Query strings begin with "&", so they follow gsdelay directly. gsdelay is the time in ms
        // between building the record and this attempt, and it grows on each retry.
        String str = endpoint + "?gsdelay=" + (System.currentTimeMillis() - current.second.longValue()) + current.first;

        if (str.length() > 2000) {
            str = str.substring(0, 2000);
        }
        str = HttpHelper.routed(str);

        if (this.debug) {
            Log.i("TRACKER", str);
        }
        else {
            URL url;
            HttpURLConnection conn;
            try {
                url = new URL(str);
            } catch (MalformedURLException e) {
                Log.e("TRACKER", "URL ERROR", e);
                // A malformed URL returns true, so the entry is dropped rather than retried.
                return retval;
            }
            conn = null;

            try {
                conn = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
                conn.setConnectTimeout(10000);
                int code = conn.getResponseCode();
                // Client errors other than 408 (timeout) and 429 (too many requests) count as
                // done, so they are not retried. 408, 429 and server errors are retried.
                if (code >= 400 && code < 500 && code != 408 && code != 429) {
                    conn.disconnect();
                    return true;
                }
                InputStream stream = conn.getInputStream();
                stream.close();
                // Any other non-200 code that reaches this point is retried.
                if (code != 200) {
                    retval = false;
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
            catch (Exception e1) {
                if (conn != null) {
                    conn.disconnect();
                }
                // Connection and read failures return false so the entry is retried. Errors
                // outside Exception are rethrown after disconnecting.
                return false;
            }
            catch (Throwable e2)  {
                if (conn != null) {
                    conn.disconnect();
                }
                throw e2;
            }
        }
        return retval;
    }

}
