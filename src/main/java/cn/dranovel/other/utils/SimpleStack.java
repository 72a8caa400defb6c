/*
 * Last-in-first-out stack over a LinkedList whose head is the top; pop and top return null when
 * empty instead of throwing, so a stored null looks the same as an empty stack.
 */
package cn.dranovel.other.utils;

import java.util.LinkedList;

/**
 * @Description : 简单的堆栈(Stack)实现.
 */

public class SimpleStack<T> {
    private final LinkedList<T> storage = new LinkedList<>();

    // Push - 入栈
    public void push(T item) {
        storage.addFirst(item);
    }

    // Pop - 出栈,并移除栈顶元素.
    public T pop() {
        return empty() ? null : storage.removeFirst();
    }

    // Top - 查看栈顶元素.
    public T top() {
        return empty() ? null : storage.getFirst();
    }

    // Empty - 栈是否为空.
    public boolean empty() {
        return storage.isEmpty();
    }

    @Override
    public String toString() {
        return storage.toString();
    }
}
