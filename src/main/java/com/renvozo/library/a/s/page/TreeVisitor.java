package com.renvozo.library.a.s.page;

import androidx.annotation.d1;

@d1
public interface TreeVisitor<Node> {
    void onEnter(Node node);
    void onExit(Node node);
    void onChild(Node node);
    void onLeaf(Node node);
}
