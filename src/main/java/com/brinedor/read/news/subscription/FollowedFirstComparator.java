/*
 * Orders channels so that followed ones come before unfollowed ones when the sub-channel list is
 * sorted. Two channels with the same followed state compare as equal, and so does any pair that is
 * not both Channel.
 */
package com.brinedor.read.news.subscription;

import java.util.Comparator;

class FollowedFirstComparator implements Comparator<Object> {
    final SubChannelsResponseHandler handler;

    FollowedFirstComparator(SubChannelsResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public int compare(Object o1, Object o2) {
        int result = 0;
        if (o1 instanceof Channel && o2 instanceof Channel) {
            Channel a = (Channel) o1;
            Channel b = (Channel) o2;

            if (a.isFollowed && !b.isFollowed) {
                result = -1;
            }

            else if (b.isFollowed && !a.isFollowed) {
                result = 1;
            }
        }

        return result;
    }
}
