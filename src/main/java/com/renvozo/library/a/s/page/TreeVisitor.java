package com.renvozo.library.a.s.page;

import androidx.annotation.WorkerThread;

@WorkerThread
public interface TreeVisitor<Node> {
    void onEnter(Node node);
    void onExit(Node node);
    void onChild(Node node);
    void onLeaf(Node node);
}
