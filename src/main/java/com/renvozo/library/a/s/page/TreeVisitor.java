/*
 * Declares create, destroy, start and stop callbacks for a node type, annotated to run on a worker
 * thread.
 */
package com.renvozo.library.a.s.page;

import androidx.annotation.WorkerThread;

@WorkerThread
public interface TreeVisitor<Node> {
    void onCreate(Node node);
    void onDestroy(Node node);
    void onStart(Node node);
    void onStop(Node node);
}
