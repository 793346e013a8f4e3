/*
 * A mutable holder for one Target; the class itself never calls afterUserNameInput.
 */
package com.brinedor.read.news;

/**
 * Holds the screen whose pending action continues once the user name prompt is done.
 */
class NewsFeedOwner {
    Target target;

    interface Target {
        void afterUserNameInput();
    }
}
