/*
 * Selects how ThreadCell binds a thread: the list form for list rows, the detail form for the
 * thread view header.
 */
package com.brinedor.read.group;

public enum ThreadCellType {
    THREAD_CELL_LIST, THREAD_CELL_DETAIL
}
