/*
 * Singly linked list node. append walks recursively to the tail, adds the new node there and
 * returns the node it was called on.
 */
package com.renvozo.library.gid.base;

/**
 * 单向链表节点
 */
public class ChainNode<Node> {

    public final Node value;
    private ChainNode<Node> next;

    private ChainNode(Node value) {
        this.value = value;
    }

    public static <Node> ChainNode<Node> of(Node value) {
        return new ChainNode<>(value);
    }

    public ChainNode<Node> append(Node value) {
        ChainNode<Node> next = this.next;
        if (next != null) {
            // The recursion depth grows with the list length, one frame per node.
            next.append(value);
        } else {
            this.next = of(value);
        }
        return this;
    }

    public ChainNode<Node> getNext() {
        return this.next;
    }

}
